package com.gartelix.webapi2;

/**
 * Read-only view shared by the commission message and its builder.
 */
public interface Order2$CommissionOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
