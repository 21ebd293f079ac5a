package com.gartelix.webapi2;

public final class UserSession2$LoggedOff extends
    com.google.protobuf.GeneratedMessageLite<
        UserSession2$LoggedOff, UserSession2$LoggedOff$Builder> implements
    UserSession2$LoggedOffOrBuilder {
  private UserSession2$LoggedOff() {
    textMessage_ = "";
  }
  private int bitField0_;

  public static final int TEXT_MESSAGE_FIELD_NUMBER = 2;
  private java.lang.String textMessage_;
  @java.lang.Override
  public boolean hasTextMessage() {
    return ((bitField0_ & 0x00000001) != 0);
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
    bitField0_ |= 0x00000001;
    textMessage_ = value;
  }
  final void clearTextMessage() {
    bitField0_ = (bitField0_ & ~0x00000001);
    textMessage_ = getDefaultInstance().getTextMessage();
  }
  final void setTextMessageBytes(com.google.protobuf.ByteString value) {
    textMessage_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static UserSession2$LoggedOff$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static UserSession2$LoggedOff$Builder newBuilder(UserSession2$LoggedOff prototype) {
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
        return new UserSession2$LoggedOff();
      }
      case NEW_BUILDER: {
        return new UserSession2$LoggedOff$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "textMessage_",
        };
        java.lang.String info =
            "\u0001\u0001\u0000\u0001\u0002\u0002\u0001\u0000\u0000\u0000\u0002\u1008\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<UserSession2$LoggedOff> parser = PARSER;
        if (parser == null) {
          synchronized (UserSession2$LoggedOff.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<UserSession2$LoggedOff>(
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

  static final UserSession2$LoggedOff DEFAULT_INSTANCE;
  static {
    UserSession2$LoggedOff defaultInstance = new UserSession2$LoggedOff();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UserSession2$LoggedOff.class, defaultInstance);
  }

  public static UserSession2$LoggedOff getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<UserSession2$LoggedOff> PARSER;
}
