package com.gartelix.webapi2;

public final class UserSession2$ObtainDemoCredentials$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$ObtainDemoCredentials, UserSession2$ObtainDemoCredentials$Builder> implements
    UserSession2$ObtainDemoCredentialsOrBuilder {
  // Construct using UserSession2$ObtainDemoCredentials.newBuilder()
  UserSession2$ObtainDemoCredentials$Builder() {
    super(UserSession2$ObtainDemoCredentials.DEFAULT_INSTANCE);
  }
}
