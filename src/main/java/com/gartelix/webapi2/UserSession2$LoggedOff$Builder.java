package com.gartelix.webapi2;

public final class UserSession2$LoggedOff$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$LoggedOff, UserSession2$LoggedOff$Builder> implements
    UserSession2$LoggedOffOrBuilder {
  // Construct using UserSession2$LoggedOff.newBuilder()
  UserSession2$LoggedOff$Builder() {
    super(UserSession2$LoggedOff.DEFAULT_INSTANCE);
  }
}
