// Stand-in for com.brivato.model.market.OrderBookModelFilter of the vendor's market data API (not
// served by Maven Central): which orders an order book model keeps, by the orders' scope.
package com.brivato.model.market;

public enum OrderBookModelFilter {
  /** Aggregated price levels only. */
  AGGREGATE,
  /** Individual orders only. */
  ORDER
}
