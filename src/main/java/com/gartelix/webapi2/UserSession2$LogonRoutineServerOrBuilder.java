package com.gartelix.webapi2;

/**
 * Read-only view shared by the logon routine server message and its builder.
 */
public interface UserSession2$LogonRoutineServerOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
