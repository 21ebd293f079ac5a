package com.gartelix.webapi2;

/**
 * Read-only view shared by the secondary orders market message and its builder.
 */
public interface Strategy2$SecondaryOrdersMarketOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
