package com.gartelix.webapi2;

public final class UserSession2$LogonResult extends
    com.google.protobuf.GeneratedMessageLite<
        UserSession2$LogonResult, UserSession2$LogonResult$Builder> implements
    UserSession2$LogonResultOrBuilder {
  private UserSession2$LogonResult() {
    baseTime_ = "";
    sessionToken_ = "";
    textMessage_ = "";
  }
  private int bitField0_;

  public static final int RESULT_CODE_FIELD_NUMBER = 1;
  private int resultCode_;
  @java.lang.Override
  public boolean hasResultCode() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public int getResultCode() {
    return resultCode_;
  }
  final void setResultCode(int value) {
    bitField0_ |= 0x00000001;
    resultCode_ = value;
  }
  final void clearResultCode() {
    bitField0_ = (bitField0_ & ~0x00000001);
    resultCode_ = 0;
  }

  public static final int BASE_TIME_FIELD_NUMBER = 2;
  private java.lang.String baseTime_;
  @java.lang.Override
  public boolean hasBaseTime() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public java.lang.String getBaseTime() {
    return baseTime_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getBaseTimeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(baseTime_);
  }
  final void setBaseTime(java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000002;
    baseTime_ = value;
  }
  final void clearBaseTime() {
    bitField0_ = (bitField0_ & ~0x00000002);
    baseTime_ = getDefaultInstance().getBaseTime();
  }
  final void setBaseTimeBytes(com.google.protobuf.ByteString value) {
    baseTime_ = value.toStringUtf8();
    bitField0_ |= 0x00000002;
  }

  public static final int SESSION_TOKEN_FIELD_NUMBER = 3;
  private java.lang.String sessionToken_;
  @java.lang.Override
  public boolean hasSessionToken() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public java.lang.String getSessionToken() {
    return sessionToken_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getSessionTokenBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(sessionToken_);
  }
  final void setSessionToken(java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000004;
    sessionToken_ = value;
  }
  final void clearSessionToken() {
    bitField0_ = (bitField0_ & ~0x00000004);
    sessionToken_ = getDefaultInstance().getSessionToken();
  }
  final void setSessionTokenBytes(com.google.protobuf.ByteString value) {
    sessionToken_ = value.toStringUtf8();
    bitField0_ |= 0x00000004;
  }

  public static final int TEXT_MESSAGE_FIELD_NUMBER = 4;
  private java.lang.String textMessage_;
  @java.lang.Override
  public boolean hasTextMessage() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public java.lang.String getTextMessage() {
    return textMessage_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getTextMessageBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(textMessage_);
  }
  final void setTextMessage(java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000008;
    textMessage_ = value;
  }
  final void clearTextMessage() {
    bitField0_ = (bitField0_ & ~0x00000008);
    textMessage_ = getDefaultInstance().getTextMessage();
  }
  final void setTextMessageBytes(com.google.protobuf.ByteString value) {
    textMessage_ = value.toStringUtf8();
    bitField0_ |= 0x00000008;
  }

  public static UserSession2$LogonResult$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static UserSession2$LogonResult$Builder newBuilder(UserSession2$LogonResult prototype) {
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
        return new UserSession2$LogonResult();
      }
      case NEW_BUILDER: {
        return new UserSession2$LogonResult$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "resultCode_",
          "baseTime_",
          "sessionToken_",
          "textMessage_",
        };
        java.lang.String info =
            "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u100b\u0000\u0002\u1008\u0001\u0003\u1008\u0002\u0004\u1008\u0003";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<UserSession2$LogonResult> parser = PARSER;
        if (parser == null) {
          synchronized (UserSession2$LogonResult.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<UserSession2$LogonResult>(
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

  static final UserSession2$LogonResult DEFAULT_INSTANCE;
  static {
    UserSession2$LogonResult defaultInstance = new UserSession2$LogonResult();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UserSession2$LogonResult.class, defaultInstance);
  }

  public static UserSession2$LogonResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<UserSession2$LogonResult> PARSER;
}
