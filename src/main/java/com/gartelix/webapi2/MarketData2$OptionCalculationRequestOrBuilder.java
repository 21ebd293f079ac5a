package com.gartelix.webapi2;

/**
 * Read-only view shared by the option calculation request message and its builder.
 */
public interface MarketData2$OptionCalculationRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
