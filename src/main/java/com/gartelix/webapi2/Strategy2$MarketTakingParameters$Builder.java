package com.gartelix.webapi2;

public final class Strategy2$MarketTakingParameters$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Strategy2$MarketTakingParameters, Strategy2$MarketTakingParameters$Builder> implements
    Strategy2$MarketTakingParametersOrBuilder {
  // Construct using Strategy2$MarketTakingParameters.newBuilder()
  Strategy2$MarketTakingParameters$Builder() {
    super(Strategy2$MarketTakingParameters.DEFAULT_INSTANCE);
  }
}
