package com.gartelix.webapi2;

/**
 * Read-only view shared by the restore or join session message and its builder.
 */
public interface UserSession2$RestoreOrJoinSessionOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
