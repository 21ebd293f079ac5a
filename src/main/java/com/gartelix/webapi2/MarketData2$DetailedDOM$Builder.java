package com.gartelix.webapi2;

public final class MarketData2$DetailedDOM$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      MarketData2$DetailedDOM, MarketData2$DetailedDOM$Builder> implements
    MarketData2$DetailedDOMOrBuilder {
  // Construct using MarketData2$DetailedDOM.newBuilder()
  MarketData2$DetailedDOM$Builder() {
    super(MarketData2$DetailedDOM.DEFAULT_INSTANCE);
  }
}
