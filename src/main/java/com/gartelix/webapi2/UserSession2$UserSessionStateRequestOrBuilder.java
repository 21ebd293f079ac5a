package com.gartelix.webapi2;

/**
 * Read-only view shared by the user session state request message and its builder.
 */
public interface UserSession2$UserSessionStateRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
