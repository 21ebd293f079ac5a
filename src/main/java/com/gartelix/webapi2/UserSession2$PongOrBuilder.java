package com.gartelix.webapi2;

/**
 * Read-only view shared by the pong message and its builder.
 */
public interface UserSession2$PongOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
