// Stand-in for com.caltarex.jstandard.managers.ResourceManagerFactory of the vendor's market data
// API (jstandard; not served by Maven Central). Written from the program's callers (caltarex/):
// makes the managers (creating one can fail with a ResourceManagerException, as the callers expect).
package com.caltarex.jstandard.managers;

import com.caltarex.jstandard.exception.ResourceManagerException;

public class ResourceManagerFactory {
  private static final ResourceManagerFactory factory = new ResourceManagerFactory();

  public static ResourceManagerFactory getFactory() {
    return factory;
  }

  public HistoryManager createHistoryManager() throws ResourceManagerException {
    return new HistoryManager();
  }

  public TickHistoryManager createTickHistoryManager() throws ResourceManagerException {
    return new TickHistoryManager();
  }

  public QuoteManager createQuoteManager() throws ResourceManagerException {
    return new QuoteManager();
  }

  public MarketDepthManager createMarketDepthManager() throws ResourceManagerException {
    return new MarketDepthManager();
  }
}
