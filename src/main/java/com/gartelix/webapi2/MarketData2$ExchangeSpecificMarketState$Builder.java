package com.gartelix.webapi2;

public final class MarketData2$ExchangeSpecificMarketState$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      MarketData2$ExchangeSpecificMarketState, MarketData2$ExchangeSpecificMarketState$Builder> implements
    MarketData2$ExchangeSpecificMarketStateOrBuilder {
  // Construct using MarketData2$ExchangeSpecificMarketState.newBuilder()
  MarketData2$ExchangeSpecificMarketState$Builder() {
    super(MarketData2$ExchangeSpecificMarketState.DEFAULT_INSTANCE);
  }
}
