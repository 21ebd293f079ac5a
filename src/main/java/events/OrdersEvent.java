package events;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders a broker reported. A snapshot holds all of them and replaces what was known before; otherwise it holds
 * the ones that changed.
 */
public class OrdersEvent {
  private final List items;
  private final boolean snapshot;

  public OrdersEvent(List items, boolean snapshot) {
    this.items = items == null ? new ArrayList() : items;
    this.snapshot = snapshot;
  }

  /** One order that changed; not a snapshot. */
  public OrdersEvent(Object item) {
    this(java.util.Collections.singletonList(item), false);
  }

  public List getItems() { return items; }

  public boolean isSnapshot() { return snapshot; }

  @Override
  public String toString() { return getClass().getSimpleName() + (snapshot ? " snapshot " : " ") + items.size(); }
}
