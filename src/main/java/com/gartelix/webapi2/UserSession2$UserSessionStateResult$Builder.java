package com.gartelix.webapi2;

public final class UserSession2$UserSessionStateResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$UserSessionStateResult, UserSession2$UserSessionStateResult$Builder> implements
    UserSession2$UserSessionStateResultOrBuilder {
  // Construct using UserSession2$UserSessionStateResult.newBuilder()
  UserSession2$UserSessionStateResult$Builder() {
    super(UserSession2$UserSessionStateResult.DEFAULT_INSTANCE);
  }
}
