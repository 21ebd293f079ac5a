package com.gartelix.webapi2;

public final class MarketData2$TradingState$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      MarketData2$TradingState, MarketData2$TradingState$Builder> implements
    MarketData2$TradingStateOrBuilder {
  // Construct using MarketData2$TradingState.newBuilder()
  MarketData2$TradingState$Builder() {
    super(MarketData2$TradingState.DEFAULT_INSTANCE);
  }
}
