package com.gartelix.webapi2;

public final class UserSession2$RestoreOrJoinSession$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$RestoreOrJoinSession, UserSession2$RestoreOrJoinSession$Builder> implements
    UserSession2$RestoreOrJoinSessionOrBuilder {
  // Construct using UserSession2$RestoreOrJoinSession.newBuilder()
  UserSession2$RestoreOrJoinSession$Builder() {
    super(UserSession2$RestoreOrJoinSession.DEFAULT_INSTANCE);
  }
}
