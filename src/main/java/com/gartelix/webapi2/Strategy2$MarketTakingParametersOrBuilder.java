package com.gartelix.webapi2;

/**
 * Read-only view shared by the market taking parameters message and its builder.
 */
public interface Strategy2$MarketTakingParametersOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
