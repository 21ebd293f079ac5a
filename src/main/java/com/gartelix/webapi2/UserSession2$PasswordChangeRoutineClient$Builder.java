package com.gartelix.webapi2;

public final class UserSession2$PasswordChangeRoutineClient$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$PasswordChangeRoutineClient, UserSession2$PasswordChangeRoutineClient$Builder> implements
    UserSession2$PasswordChangeRoutineClientOrBuilder {
  // Construct using UserSession2$PasswordChangeRoutineClient.newBuilder()
  UserSession2$PasswordChangeRoutineClient$Builder() {
    super(UserSession2$PasswordChangeRoutineClient.DEFAULT_INSTANCE);
  }
}
