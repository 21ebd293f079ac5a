package com.gartelix.webapi2;

public final class UserSession2$ObtainDemoCredentialsResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$ObtainDemoCredentialsResult, UserSession2$ObtainDemoCredentialsResult$Builder> implements
    UserSession2$ObtainDemoCredentialsResultOrBuilder {
  // Construct using UserSession2$ObtainDemoCredentialsResult.newBuilder()
  UserSession2$ObtainDemoCredentialsResult$Builder() {
    super(UserSession2$ObtainDemoCredentialsResult.DEFAULT_INSTANCE);
  }
}
