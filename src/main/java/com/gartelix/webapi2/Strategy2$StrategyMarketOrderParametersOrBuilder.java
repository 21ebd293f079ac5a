package com.gartelix.webapi2;

/**
 * Read-only view shared by the strategy market order parameters message and its builder.
 */
public interface Strategy2$StrategyMarketOrderParametersOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
