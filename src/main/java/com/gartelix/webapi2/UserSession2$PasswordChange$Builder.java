package com.gartelix.webapi2;

public final class UserSession2$PasswordChange$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$PasswordChange, UserSession2$PasswordChange$Builder> implements
    UserSession2$PasswordChangeOrBuilder {
  // Construct using UserSession2$PasswordChange.newBuilder()
  UserSession2$PasswordChange$Builder() {
    super(UserSession2$PasswordChange.DEFAULT_INSTANCE);
  }
}
