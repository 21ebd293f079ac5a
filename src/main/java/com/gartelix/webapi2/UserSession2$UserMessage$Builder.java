package com.gartelix.webapi2;

public final class UserSession2$UserMessage$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$UserMessage, UserSession2$UserMessage$Builder> implements
    UserSession2$UserMessageOrBuilder {
  // Construct using UserSession2$UserMessage.newBuilder()
  UserSession2$UserMessage$Builder() {
    super(UserSession2$UserMessage.DEFAULT_INSTANCE);
  }
}
