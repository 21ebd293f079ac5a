package com.gartelix.webapi2;

/**
 * Read-only view shared by the ping message and its builder.
 */
public interface UserSession2$PingOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
