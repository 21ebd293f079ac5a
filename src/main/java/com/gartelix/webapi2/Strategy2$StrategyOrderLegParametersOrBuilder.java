package com.gartelix.webapi2;

/**
 * Read-only view shared by the strategy order leg parameters message and its builder.
 */
public interface Strategy2$StrategyOrderLegParametersOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
