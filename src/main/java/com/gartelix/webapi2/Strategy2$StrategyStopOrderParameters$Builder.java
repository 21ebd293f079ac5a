package com.gartelix.webapi2;

public final class Strategy2$StrategyStopOrderParameters$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Strategy2$StrategyStopOrderParameters, Strategy2$StrategyStopOrderParameters$Builder> implements
    Strategy2$StrategyStopOrderParametersOrBuilder {
  // Construct using Strategy2$StrategyStopOrderParameters.newBuilder()
  Strategy2$StrategyStopOrderParameters$Builder() {
    super(Strategy2$StrategyStopOrderParameters.DEFAULT_INSTANCE);
  }
}
