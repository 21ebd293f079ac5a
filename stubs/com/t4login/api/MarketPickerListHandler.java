// Stand-in for com.t4login.api.MarketPickerListHandler of the vendor's trading API (not served by
// Maven Central): hears the answers to a market picker request.
package com.t4login.api;

import java.util.List;

public interface MarketPickerListHandler {
  void onMarketGroupsComplete(String exchangeId, String contractId, List<MarketPickerGroup> groups);

  void onMarketPickerListComplete(String exchangeId, String contractId, MarketPickerGroup group, List<Market> markets);
}
