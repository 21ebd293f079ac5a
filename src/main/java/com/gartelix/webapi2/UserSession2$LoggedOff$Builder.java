package com.gartelix.webapi2;

public final class UserSession2$LoggedOff$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$LoggedOff, UserSession2$LoggedOff$Builder> implements
    UserSession2$LoggedOffOrBuilder {
  // Construct using UserSession2$LoggedOff.newBuilder()
  UserSession2$LoggedOff$Builder() {
    super(UserSession2$LoggedOff.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasTextMessage() {
    return instance.hasTextMessage();
  }
  @java.lang.Override
  public java.lang.String getTextMessage() {
    return instance.getTextMessage();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getTextMessageBytes() {
    return instance.getTextMessageBytes();
  }
  public UserSession2$LoggedOff$Builder setTextMessage(java.lang.String value) {
    copyOnWrite();
    instance.setTextMessage(value);
    return this;
  }
  public UserSession2$LoggedOff$Builder setTextMessageBytes(com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setTextMessageBytes(value);
    return this;
  }
  public UserSession2$LoggedOff$Builder clearTextMessage() {
    copyOnWrite();
    instance.clearTextMessage();
    return this;
  }
}
