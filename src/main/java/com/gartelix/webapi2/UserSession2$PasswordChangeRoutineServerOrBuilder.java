package com.gartelix.webapi2;

/**
 * Read-only view shared by the password change routine server message and its builder.
 */
public interface UserSession2$PasswordChangeRoutineServerOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
