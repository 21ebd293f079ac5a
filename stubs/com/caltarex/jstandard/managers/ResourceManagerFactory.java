// Stand-in for com.caltarex.jstandard.managers.ResourceManagerFactory of the vendor's market data
// API (jstandard; not served by Maven Central). Written from the program's callers (caltarex/):
// makes the managers.
package com.caltarex.jstandard.managers;

public class ResourceManagerFactory {
  private static final ResourceManagerFactory factory = new ResourceManagerFactory();

  public static ResourceManagerFactory getFactory() {
    return factory;
  }

  public HistoryManager createHistoryManager() {
    return new HistoryManager();
  }

  public TickHistoryManager createTickHistoryManager() {
    return new TickHistoryManager();
  }

  public QuoteManager createQuoteManager() {
    return new QuoteManager();
  }

  public MarketDepthManager createMarketDepthManager() {
    return new MarketDepthManager();
  }
}
