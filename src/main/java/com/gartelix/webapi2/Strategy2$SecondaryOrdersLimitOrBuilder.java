package com.gartelix.webapi2;

/**
 * Read-only view shared by the secondary orders limit message and its builder.
 */
public interface Strategy2$SecondaryOrdersLimitOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
