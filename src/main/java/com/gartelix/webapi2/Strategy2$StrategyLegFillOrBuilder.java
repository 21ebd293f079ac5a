package com.gartelix.webapi2;

/**
 * Read-only view shared by the strategy leg fill message and its builder.
 */
public interface Strategy2$StrategyLegFillOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
