package com.gartelix.webapi2;

public final class Strategy2$StrategyMarketOrderParameters$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Strategy2$StrategyMarketOrderParameters, Strategy2$StrategyMarketOrderParameters$Builder> implements
    Strategy2$StrategyMarketOrderParametersOrBuilder {
  // Construct using Strategy2$StrategyMarketOrderParameters.newBuilder()
  Strategy2$StrategyMarketOrderParameters$Builder() {
    super(Strategy2$StrategyMarketOrderParameters.DEFAULT_INSTANCE);
  }
}
