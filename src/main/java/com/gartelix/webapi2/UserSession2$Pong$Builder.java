package com.gartelix.webapi2;

public final class UserSession2$Pong$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$Pong, UserSession2$Pong$Builder> implements
    UserSession2$PongOrBuilder {
  // Construct using UserSession2$Pong.newBuilder()
  UserSession2$Pong$Builder() {
    super(UserSession2$Pong.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasToken() {
    return instance.hasToken();
  }
  @java.lang.Override
  public java.lang.String getToken() {
    return instance.getToken();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getTokenBytes() {
    return instance.getTokenBytes();
  }
  public UserSession2$Pong$Builder setToken(java.lang.String value) {
    copyOnWrite();
    instance.setToken(value);
    return this;
  }
  public UserSession2$Pong$Builder setTokenBytes(com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setTokenBytes(value);
    return this;
  }
  public UserSession2$Pong$Builder clearToken() {
    copyOnWrite();
    instance.clearToken();
    return this;
  }

  @java.lang.Override
  public boolean hasPingUtcTime() {
    return instance.hasPingUtcTime();
  }
  @java.lang.Override
  public long getPingUtcTime() {
    return instance.getPingUtcTime();
  }
  public UserSession2$Pong$Builder setPingUtcTime(long value) {
    copyOnWrite();
    instance.setPingUtcTime(value);
    return this;
  }
  public UserSession2$Pong$Builder clearPingUtcTime() {
    copyOnWrite();
    instance.clearPingUtcTime();
    return this;
  }

  @java.lang.Override
  public boolean hasPongUtcTime() {
    return instance.hasPongUtcTime();
  }
  @java.lang.Override
  public long getPongUtcTime() {
    return instance.getPongUtcTime();
  }
  public UserSession2$Pong$Builder setPongUtcTime(long value) {
    copyOnWrite();
    instance.setPongUtcTime(value);
    return this;
  }
  public UserSession2$Pong$Builder clearPongUtcTime() {
    copyOnWrite();
    instance.clearPongUtcTime();
    return this;
  }
}
