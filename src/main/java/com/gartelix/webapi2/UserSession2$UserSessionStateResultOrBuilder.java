package com.gartelix.webapi2;

/**
 * Read-only view shared by the user session state result message and its builder.
 */
public interface UserSession2$UserSessionStateResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
