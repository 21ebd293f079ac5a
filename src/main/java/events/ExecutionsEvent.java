package events;

import java.util.ArrayList;
import java.util.List;

/**
 * The executions a broker reported. A snapshot holds all of them and replaces what was known before; otherwise it holds
 * the ones that changed.
 */
public class ExecutionsEvent {
  private final List items;
  private final boolean snapshot;

  public ExecutionsEvent(List items, boolean snapshot) {
    this.items = items == null ? new ArrayList() : items;
    this.snapshot = snapshot;
  }

  /** One execution that changed; not a snapshot. */
  public ExecutionsEvent(Object item) {
    this(item instanceof List ? (List) item : java.util.Collections.singletonList(item), false);
  }

  /** Executions that arrived; not a snapshot. */
  public ExecutionsEvent(List items) {
    this(items, false);
  }

  public List getItems() { return items; }

  public boolean isSnapshot() { return snapshot; }

  @Override
  public String toString() { return getClass().getSimpleName() + (snapshot ? " snapshot " : " ") + items.size(); }
}
