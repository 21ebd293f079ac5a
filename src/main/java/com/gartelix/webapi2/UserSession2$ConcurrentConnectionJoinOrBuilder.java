package com.gartelix.webapi2;

/**
 * Read-only view shared by the concurrent connection join message and its builder.
 */
public interface UserSession2$ConcurrentConnectionJoinOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
