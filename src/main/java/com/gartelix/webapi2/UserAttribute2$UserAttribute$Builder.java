package com.gartelix.webapi2;

public final class UserAttribute2$UserAttribute$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserAttribute2$UserAttribute, UserAttribute2$UserAttribute$Builder> implements
    UserAttribute2$UserAttributeOrBuilder {
  // Construct using UserAttribute2$UserAttribute.newBuilder()
  UserAttribute2$UserAttribute$Builder() {
    super(UserAttribute2$UserAttribute.DEFAULT_INSTANCE);
  }
}
