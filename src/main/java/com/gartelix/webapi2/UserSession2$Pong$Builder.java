package com.gartelix.webapi2;

public final class UserSession2$Pong$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$Pong, UserSession2$Pong$Builder> implements
    UserSession2$PongOrBuilder {
  // Construct using UserSession2$Pong.newBuilder()
  UserSession2$Pong$Builder() {
    super(UserSession2$Pong.DEFAULT_INSTANCE);
  }
}
