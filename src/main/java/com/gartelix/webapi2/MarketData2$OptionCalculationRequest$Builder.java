package com.gartelix.webapi2;

public final class MarketData2$OptionCalculationRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      MarketData2$OptionCalculationRequest, MarketData2$OptionCalculationRequest$Builder> implements
    MarketData2$OptionCalculationRequestOrBuilder {
  // Construct using MarketData2$OptionCalculationRequest.newBuilder()
  MarketData2$OptionCalculationRequest$Builder() {
    super(MarketData2$OptionCalculationRequest.DEFAULT_INSTANCE);
  }
}
