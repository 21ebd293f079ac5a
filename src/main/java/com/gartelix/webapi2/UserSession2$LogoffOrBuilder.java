package com.gartelix.webapi2;

/**
 * Read-only view shared by the logoff message and its builder.
 */
public interface UserSession2$LogoffOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
