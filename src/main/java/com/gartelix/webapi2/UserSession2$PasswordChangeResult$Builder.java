package com.gartelix.webapi2;

public final class UserSession2$PasswordChangeResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$PasswordChangeResult, UserSession2$PasswordChangeResult$Builder> implements
    UserSession2$PasswordChangeResultOrBuilder {
  // Construct using UserSession2$PasswordChangeResult.newBuilder()
  UserSession2$PasswordChangeResult$Builder() {
    super(UserSession2$PasswordChangeResult.DEFAULT_INSTANCE);
  }
}
