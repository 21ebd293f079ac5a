package com.gartelix.webapi2;

/**
 * Read-only view shared by the secondary orders trailing message and its builder.
 */
public interface Strategy2$SecondaryOrdersTrailingOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
