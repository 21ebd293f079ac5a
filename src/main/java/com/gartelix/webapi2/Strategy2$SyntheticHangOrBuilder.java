package com.gartelix.webapi2;

/**
 * Read-only view shared by the synthetic hang message and its builder.
 */
public interface Strategy2$SyntheticHangOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
