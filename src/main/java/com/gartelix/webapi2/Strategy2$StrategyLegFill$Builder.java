package com.gartelix.webapi2;

public final class Strategy2$StrategyLegFill$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Strategy2$StrategyLegFill, Strategy2$StrategyLegFill$Builder> implements
    Strategy2$StrategyLegFillOrBuilder {
  // Construct using Strategy2$StrategyLegFill.newBuilder()
  Strategy2$StrategyLegFill$Builder() {
    super(Strategy2$StrategyLegFill.DEFAULT_INSTANCE);
  }
}
