package com.gartelix.webapi2;

public final class UserSession2$UserSessionStateRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$UserSessionStateRequest, UserSession2$UserSessionStateRequest$Builder> implements
    UserSession2$UserSessionStateRequestOrBuilder {
  // Construct using UserSession2$UserSessionStateRequest.newBuilder()
  UserSession2$UserSessionStateRequest$Builder() {
    super(UserSession2$UserSessionStateRequest.DEFAULT_INSTANCE);
  }
}
