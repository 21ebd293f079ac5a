package com.gartelix.webapi2;

/**
 * Read-only view shared by the secondary orders pay up message and its builder.
 */
public interface Strategy2$SecondaryOrdersPayUpOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
