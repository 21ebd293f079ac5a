package com.gartelix.webapi2;

/**
 * Read-only view shared by the primary orders limit message and its builder.
 */
public interface Strategy2$PrimaryOrdersLimitOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
