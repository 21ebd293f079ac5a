package com.gartelix.webapi2;

/**
 * Read-only view shared by the account logon message and its builder.
 */
public interface AccountAuthorization2$AccountLogonOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
