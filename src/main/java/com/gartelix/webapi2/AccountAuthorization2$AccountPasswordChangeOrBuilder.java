package com.gartelix.webapi2;

/**
 * Read-only view shared by the account password change message and its builder.
 */
public interface AccountAuthorization2$AccountPasswordChangeOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
