package com.gartelix.webapi2;

/**
 * Read-only view shared by the account order filter message and its builder.
 */
public interface Order2$AccountOrderFilterOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
