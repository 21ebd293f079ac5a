package com.gartelix.webapi2;

/**
 * Read-only view shared by the password change message and its builder.
 */
public interface UserSession2$PasswordChangeOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
