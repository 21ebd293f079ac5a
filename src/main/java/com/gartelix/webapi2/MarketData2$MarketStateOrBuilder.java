/*
 * Read-only view implemented by MarketData2$MarketState: the presence and value of the trading
 * state, and indexed access to exchange-specific entries.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface MarketData2$MarketStateOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasTradingState();

  MarketData2$TradingState getTradingState();

  List
      getExchangeSpecificsList();

  MarketData2$ExchangeSpecificMarketState getExchangeSpecifics(int index);

  int getExchangeSpecificsCount();
}
