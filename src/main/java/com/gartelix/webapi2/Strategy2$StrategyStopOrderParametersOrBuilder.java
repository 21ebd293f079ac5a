package com.gartelix.webapi2;

/**
 * Read-only view shared by the strategy stop order parameters message and its builder.
 */
public interface Strategy2$StrategyStopOrderParametersOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
