package com.gartelix.webapi2;

public final class UserSession2$PasswordChangeRoutineServer$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$PasswordChangeRoutineServer, UserSession2$PasswordChangeRoutineServer$Builder> implements
    UserSession2$PasswordChangeRoutineServerOrBuilder {
  // Construct using UserSession2$PasswordChangeRoutineServer.newBuilder()
  UserSession2$PasswordChangeRoutineServer$Builder() {
    super(UserSession2$PasswordChangeRoutineServer.DEFAULT_INSTANCE);
  }
}
