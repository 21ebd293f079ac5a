package com.gartelix.webapi2;

public final class UserSession2$RestoreOrJoinSessionResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$RestoreOrJoinSessionResult, UserSession2$RestoreOrJoinSessionResult$Builder> implements
    UserSession2$RestoreOrJoinSessionResultOrBuilder {
  // Construct using UserSession2$RestoreOrJoinSessionResult.newBuilder()
  UserSession2$RestoreOrJoinSessionResult$Builder() {
    super(UserSession2$RestoreOrJoinSessionResult.DEFAULT_INSTANCE);
  }
}
