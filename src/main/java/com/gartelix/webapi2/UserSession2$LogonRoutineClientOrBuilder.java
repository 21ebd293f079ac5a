package com.gartelix.webapi2;

/**
 * Read-only view shared by the logon routine client message and its builder.
 */
public interface UserSession2$LogonRoutineClientOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
