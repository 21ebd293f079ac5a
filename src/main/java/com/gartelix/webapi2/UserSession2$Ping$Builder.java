package com.gartelix.webapi2;

public final class UserSession2$Ping$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UserSession2$Ping, UserSession2$Ping$Builder> implements
    UserSession2$PingOrBuilder {
  // Construct using UserSession2$Ping.newBuilder()
  UserSession2$Ping$Builder() {
    super(UserSession2$Ping.DEFAULT_INSTANCE);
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
  public UserSession2$Ping$Builder setToken(java.lang.String value) {
    copyOnWrite();
    instance.setToken(value);
    return this;
  }
  public UserSession2$Ping$Builder setTokenBytes(com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setTokenBytes(value);
    return this;
  }
  public UserSession2$Ping$Builder clearToken() {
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
  public UserSession2$Ping$Builder setPingUtcTime(long value) {
    copyOnWrite();
    instance.setPingUtcTime(value);
    return this;
  }
  public UserSession2$Ping$Builder clearPingUtcTime() {
    copyOnWrite();
    instance.clearPingUtcTime();
    return this;
  }
}
