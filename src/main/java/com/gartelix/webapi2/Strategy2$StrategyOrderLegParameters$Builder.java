package com.gartelix.webapi2;

public final class Strategy2$StrategyOrderLegParameters$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Strategy2$StrategyOrderLegParameters, Strategy2$StrategyOrderLegParameters$Builder> implements
    Strategy2$StrategyOrderLegParametersOrBuilder {
  // Construct using Strategy2$StrategyOrderLegParameters.newBuilder()
  Strategy2$StrategyOrderLegParameters$Builder() {
    super(Strategy2$StrategyOrderLegParameters.DEFAULT_INSTANCE);
  }
}
