// Stand-in for com.brivato.model.market.OrderBookModelListener of the vendor's market data API
// (not served by Maven Central): hears that an order book model's orders changed.
package com.brivato.model.market;

@FunctionalInterface
public interface OrderBookModelListener {
  void modelChanged(Change change);

  /** The change notice; its source is the model that changed. */
  class Change {
    private final OrderBookModel source;

    public Change(OrderBookModel source) {
      this.source = source;
    }

    public OrderBookModel getSource() {
      return source;
    }
  }
}
