package com.gartelix.webapi2;

/**
 * Read-only view shared by the restore or join session result message and its builder.
 */
public interface UserSession2$RestoreOrJoinSessionResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
