package com.gartelix.webapi2;

public final class StrategyDefinition2$StrategyNodeDefinition$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      StrategyDefinition2$StrategyNodeDefinition, StrategyDefinition2$StrategyNodeDefinition$Builder> implements
    StrategyDefinition2$StrategyNodeDefinitionOrBuilder {
  // Construct using StrategyDefinition2$StrategyNodeDefinition.newBuilder()
  StrategyDefinition2$StrategyNodeDefinition$Builder() {
    super(StrategyDefinition2$StrategyNodeDefinition.DEFAULT_INSTANCE);
  }
}
