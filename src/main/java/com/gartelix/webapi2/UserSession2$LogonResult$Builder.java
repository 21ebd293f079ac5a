package com.gartelix.webapi2;

public final class UserSession2$LogonResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$LogonResult, UserSession2$LogonResult$Builder> implements
    UserSession2$LogonResultOrBuilder {
  // Construct using UserSession2$LogonResult.newBuilder()
  UserSession2$LogonResult$Builder() {
    super(UserSession2$LogonResult.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasResultCode() {
    return instance.hasResultCode();
  }
  @java.lang.Override
  public int getResultCode() {
    return instance.getResultCode();
  }
  public UserSession2$LogonResult$Builder setResultCode(int value) {
    copyOnWrite();
    instance.setResultCode(value);
    return this;
  }
  public UserSession2$LogonResult$Builder clearResultCode() {
    copyOnWrite();
    instance.clearResultCode();
    return this;
  }

  @java.lang.Override
  public boolean hasBaseTime() {
    return instance.hasBaseTime();
  }
  @java.lang.Override
  public java.lang.String getBaseTime() {
    return instance.getBaseTime();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getBaseTimeBytes() {
    return instance.getBaseTimeBytes();
  }
  public UserSession2$LogonResult$Builder setBaseTime(java.lang.String value) {
    copyOnWrite();
    instance.setBaseTime(value);
    return this;
  }
  public UserSession2$LogonResult$Builder setBaseTimeBytes(com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setBaseTimeBytes(value);
    return this;
  }
  public UserSession2$LogonResult$Builder clearBaseTime() {
    copyOnWrite();
    instance.clearBaseTime();
    return this;
  }

  @java.lang.Override
  public boolean hasSessionToken() {
    return instance.hasSessionToken();
  }
  @java.lang.Override
  public java.lang.String getSessionToken() {
    return instance.getSessionToken();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getSessionTokenBytes() {
    return instance.getSessionTokenBytes();
  }
  public UserSession2$LogonResult$Builder setSessionToken(java.lang.String value) {
    copyOnWrite();
    instance.setSessionToken(value);
    return this;
  }
  public UserSession2$LogonResult$Builder setSessionTokenBytes(com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setSessionTokenBytes(value);
    return this;
  }
  public UserSession2$LogonResult$Builder clearSessionToken() {
    copyOnWrite();
    instance.clearSessionToken();
    return this;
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
  public UserSession2$LogonResult$Builder setTextMessage(java.lang.String value) {
    copyOnWrite();
    instance.setTextMessage(value);
    return this;
  }
  public UserSession2$LogonResult$Builder setTextMessageBytes(com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setTextMessageBytes(value);
    return this;
  }
  public UserSession2$LogonResult$Builder clearTextMessage() {
    copyOnWrite();
    instance.clearTextMessage();
    return this;
  }
}
