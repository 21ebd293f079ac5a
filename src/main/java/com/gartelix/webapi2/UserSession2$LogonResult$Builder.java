package com.gartelix.webapi2;

public final class UserSession2$LogonResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$LogonResult, UserSession2$LogonResult$Builder> implements
    UserSession2$LogonResultOrBuilder {
  // Construct using UserSession2$LogonResult.newBuilder()
  UserSession2$LogonResult$Builder() {
    super(UserSession2$LogonResult.DEFAULT_INSTANCE);
  }
}
