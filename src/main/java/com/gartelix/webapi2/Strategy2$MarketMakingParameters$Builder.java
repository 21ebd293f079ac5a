package com.gartelix.webapi2;

public final class Strategy2$MarketMakingParameters$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Strategy2$MarketMakingParameters, Strategy2$MarketMakingParameters$Builder> implements
    Strategy2$MarketMakingParametersOrBuilder {
  // Construct using Strategy2$MarketMakingParameters.newBuilder()
  Strategy2$MarketMakingParameters$Builder() {
    super(Strategy2$MarketMakingParameters.DEFAULT_INSTANCE);
  }
}
