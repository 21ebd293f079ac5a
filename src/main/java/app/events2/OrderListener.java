package app.events2;

import com.melsanex.platform.databean.MWOrder;

/**
 * Told of the changes of the orders it listens to; the notices a listener does not take default
 * to doing nothing.
 */
public interface OrderListener {
  default void orderCreated(MWOrder order) {}

  void orderModified(MWOrder order);

  void orderFilled(MWOrder order);

  void orderCancelled(MWOrder order);

  void orderRejected(MWOrder order);

  default void orderRemoved(MWOrder order) {}

  /** All orders were removed. */
  default void removeAllOrders() {}

  /** The order's id changed after it was submitted. */
  default void orderIdChanged(String oldId, String newId) {}
}
