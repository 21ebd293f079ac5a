package com.gartelix.webapi2;

public final class UserAttribute2$ModifyUserAttributes$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserAttribute2$ModifyUserAttributes, UserAttribute2$ModifyUserAttributes$Builder> implements
    UserAttribute2$ModifyUserAttributesOrBuilder {
  // Construct using UserAttribute2$ModifyUserAttributes.newBuilder()
  UserAttribute2$ModifyUserAttributes$Builder() {
    super(UserAttribute2$ModifyUserAttributes.DEFAULT_INSTANCE);
  }
}
