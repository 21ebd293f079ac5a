package com.gartelix.webapi2;

/**
 * Read-only view shared by the password change result message and its builder.
 */
public interface UserSession2$PasswordChangeResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
