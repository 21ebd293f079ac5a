package com.gartelix.webapi2;

public final class UserSession2$Encoding$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$Encoding, UserSession2$Encoding$Builder> implements
    UserSession2$EncodingOrBuilder {
  // Construct using UserSession2$Encoding.newBuilder()
  UserSession2$Encoding$Builder() {
    super(UserSession2$Encoding.DEFAULT_INSTANCE);
  }
}
