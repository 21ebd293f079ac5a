package com.gartelix.webapi2;

public final class UserSession2$LogonRoutineClient$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$LogonRoutineClient, UserSession2$LogonRoutineClient$Builder> implements
    UserSession2$LogonRoutineClientOrBuilder {
  // Construct using UserSession2$LogonRoutineClient.newBuilder()
  UserSession2$LogonRoutineClient$Builder() {
    super(UserSession2$LogonRoutineClient.DEFAULT_INSTANCE);
  }
}
