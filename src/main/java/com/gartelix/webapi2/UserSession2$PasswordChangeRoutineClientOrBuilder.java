package com.gartelix.webapi2;

/**
 * Read-only view shared by the password change routine client message and its builder.
 */
public interface UserSession2$PasswordChangeRoutineClientOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
