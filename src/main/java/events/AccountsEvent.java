package events;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts a broker reported. A snapshot holds all of them and replaces what was known before; otherwise it holds
 * the ones that changed.
 */
public class AccountsEvent {
  private final List items;
  private final boolean snapshot;

  public AccountsEvent(List items, boolean snapshot) {
    this.items = items == null ? new ArrayList() : items;
    this.snapshot = snapshot;
  }

  public List getItems() { return items; }

  public boolean isSnapshot() { return snapshot; }

  @Override
  public String toString() { return getClass().getSimpleName() + (snapshot ? " snapshot " : " ") + items.size(); }
}
