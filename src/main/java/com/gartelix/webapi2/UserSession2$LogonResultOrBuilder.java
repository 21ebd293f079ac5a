package com.gartelix.webapi2;

/**
 * Read-only view shared by the logon result message and its builder.
 */
public interface UserSession2$LogonResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
