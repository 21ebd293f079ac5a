package com.gartelix.webapi2;

public final class UserSession2$Ping extends
    com.google.protobuf.GeneratedMessageLite<
        UserSession2$Ping, UserSession2$Ping$Builder> implements
    UserSession2$PingOrBuilder {
  private UserSession2$Ping() {
    token_ = "";
  }
  private int bitField0_;

  public static final int TOKEN_FIELD_NUMBER = 1;
  private java.lang.String token_;
  @java.lang.Override
  public boolean hasToken() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public java.lang.String getToken() {
    return token_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getTokenBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(token_);
  }
  final void setToken(java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000001;
    token_ = value;
  }
  final void clearToken() {
    bitField0_ = (bitField0_ & ~0x00000001);
    token_ = getDefaultInstance().getToken();
  }
  final void setTokenBytes(com.google.protobuf.ByteString value) {
    token_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int PING_UTC_TIME_FIELD_NUMBER = 2;
  private long pingUtcTime_;
  @java.lang.Override
  public boolean hasPingUtcTime() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public long getPingUtcTime() {
    return pingUtcTime_;
  }
  final void setPingUtcTime(long value) {
    bitField0_ |= 0x00000002;
    pingUtcTime_ = value;
  }
  final void clearPingUtcTime() {
    bitField0_ = (bitField0_ & ~0x00000002);
    pingUtcTime_ = 0L;
  }

  public static UserSession2$Ping$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static UserSession2$Ping$Builder newBuilder(UserSession2$Ping prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  // 2 until the initialization check has run, then 1 or 0
  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new UserSession2$Ping();
      }
      case NEW_BUILDER: {
        return new UserSession2$Ping$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "token_",
          "pingUtcTime_",
        };
        java.lang.String info =
            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1008\u0000\u0002\u1010\u0001";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<UserSession2$Ping> parser = PARSER;
        if (parser == null) {
          synchronized (UserSession2$Ping.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<UserSession2$Ping>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return memoizedIsInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  static final UserSession2$Ping DEFAULT_INSTANCE;
  static {
    UserSession2$Ping defaultInstance = new UserSession2$Ping();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UserSession2$Ping.class, defaultInstance);
  }

  public static UserSession2$Ping getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<UserSession2$Ping> PARSER;
}
