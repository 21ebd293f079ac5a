package com.gartelix.webapi2;

public final class UserSession2$LogonRoutineServer$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$LogonRoutineServer, UserSession2$LogonRoutineServer$Builder> implements
    UserSession2$LogonRoutineServerOrBuilder {
  // Construct using UserSession2$LogonRoutineServer.newBuilder()
  UserSession2$LogonRoutineServer$Builder() {
    super(UserSession2$LogonRoutineServer.DEFAULT_INSTANCE);
  }
}
