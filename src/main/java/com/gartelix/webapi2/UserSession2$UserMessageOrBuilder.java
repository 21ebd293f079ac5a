package com.gartelix.webapi2;

/**
 * Read-only view shared by the user message message and its builder.
 */
public interface UserSession2$UserMessageOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
