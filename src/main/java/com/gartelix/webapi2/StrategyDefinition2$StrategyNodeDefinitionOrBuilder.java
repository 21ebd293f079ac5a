package com.gartelix.webapi2;

/**
 * Read-only view shared by the strategy node definition message and its builder.
 */
public interface StrategyDefinition2$StrategyNodeDefinitionOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
