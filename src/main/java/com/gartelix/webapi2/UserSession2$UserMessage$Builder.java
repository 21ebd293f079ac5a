package com.gartelix.webapi2;

public final class UserSession2$UserMessage$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$UserMessage, UserSession2$UserMessage$Builder> implements
    UserSession2$UserMessageOrBuilder {
  // Construct using UserSession2$UserMessage.newBuilder()
  UserSession2$UserMessage$Builder() {
    super(UserSession2$UserMessage.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasMessageType() {
    return instance.hasMessageType();
  }
  @java.lang.Override
  public int getMessageType() {
    return instance.getMessageType();
  }
  public UserSession2$UserMessage$Builder setMessageType(int value) {
    copyOnWrite();
    instance.setMessageType(value);
    return this;
  }
  public UserSession2$UserMessage$Builder clearMessageType() {
    copyOnWrite();
    instance.clearMessageType();
    return this;
  }

  @java.lang.Override
  public boolean hasSubject() {
    return instance.hasSubject();
  }
  @java.lang.Override
  public java.lang.String getSubject() {
    return instance.getSubject();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getSubjectBytes() {
    return instance.getSubjectBytes();
  }
  public UserSession2$UserMessage$Builder setSubject(java.lang.String value) {
    copyOnWrite();
    instance.setSubject(value);
    return this;
  }
  public UserSession2$UserMessage$Builder setSubjectBytes(com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setSubjectBytes(value);
    return this;
  }
  public UserSession2$UserMessage$Builder clearSubject() {
    copyOnWrite();
    instance.clearSubject();
    return this;
  }

  @java.lang.Override
  public boolean hasText() {
    return instance.hasText();
  }
  @java.lang.Override
  public java.lang.String getText() {
    return instance.getText();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getTextBytes() {
    return instance.getTextBytes();
  }
  public UserSession2$UserMessage$Builder setText(java.lang.String value) {
    copyOnWrite();
    instance.setText(value);
    return this;
  }
  public UserSession2$UserMessage$Builder setTextBytes(com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setTextBytes(value);
    return this;
  }
  public UserSession2$UserMessage$Builder clearText() {
    copyOnWrite();
    instance.clearText();
    return this;
  }
}
