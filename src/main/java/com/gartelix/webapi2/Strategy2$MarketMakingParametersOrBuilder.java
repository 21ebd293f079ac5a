package com.gartelix.webapi2;

/**
 * Read-only view shared by the market making parameters message and its builder.
 */
public interface Strategy2$MarketMakingParametersOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
