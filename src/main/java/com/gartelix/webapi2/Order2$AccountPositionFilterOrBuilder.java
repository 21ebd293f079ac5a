package com.gartelix.webapi2;

/**
 * Read-only view shared by the account position filter message and its builder.
 */
public interface Order2$AccountPositionFilterOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
