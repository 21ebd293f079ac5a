package com.gartelix.webapi2;

public final class UserSession2$Logoff$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$Logoff, UserSession2$Logoff$Builder> implements
    UserSession2$LogoffOrBuilder {
  // Construct using UserSession2$Logoff.newBuilder()
  UserSession2$Logoff$Builder() {
    super(UserSession2$Logoff.DEFAULT_INSTANCE);
  }
}
