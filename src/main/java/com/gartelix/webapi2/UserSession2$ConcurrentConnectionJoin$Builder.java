package com.gartelix.webapi2;

public final class UserSession2$ConcurrentConnectionJoin$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$ConcurrentConnectionJoin, UserSession2$ConcurrentConnectionJoin$Builder> implements
    UserSession2$ConcurrentConnectionJoinOrBuilder {
  // Construct using UserSession2$ConcurrentConnectionJoin.newBuilder()
  UserSession2$ConcurrentConnectionJoin$Builder() {
    super(UserSession2$ConcurrentConnectionJoin.DEFAULT_INSTANCE);
  }
}
