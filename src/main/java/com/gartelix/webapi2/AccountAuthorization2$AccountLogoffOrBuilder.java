package com.gartelix.webapi2;

/**
 * Read-only view shared by the account logoff message and its builder.
 */
public interface AccountAuthorization2$AccountLogoffOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
