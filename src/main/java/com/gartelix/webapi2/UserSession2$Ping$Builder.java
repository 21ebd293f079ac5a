package com.gartelix.webapi2;

public final class UserSession2$Ping$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$Ping, UserSession2$Ping$Builder> implements
    UserSession2$PingOrBuilder {
  // Construct using UserSession2$Ping.newBuilder()
  UserSession2$Ping$Builder() {
    super(UserSession2$Ping.DEFAULT_INSTANCE);
  }
}
