package com.gartelix.webapi2;

public final class UserSession2$UserMessage extends
    com.google.protobuf.GeneratedMessageLite<
        UserSession2$UserMessage, UserSession2$UserMessage$Builder> implements
    UserSession2$UserMessageOrBuilder {
  private UserSession2$UserMessage() {
    subject_ = "";
    text_ = "";
  }
  private int bitField0_;

  public static final int MESSAGE_TYPE_FIELD_NUMBER = 1;
  private int messageType_;
  @java.lang.Override
  public boolean hasMessageType() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public int getMessageType() {
    return messageType_;
  }
  final void setMessageType(int value) {
    bitField0_ |= 0x00000001;
    messageType_ = value;
  }
  final void clearMessageType() {
    bitField0_ = (bitField0_ & ~0x00000001);
    messageType_ = 0;
  }

  public static final int SUBJECT_FIELD_NUMBER = 3;
  private java.lang.String subject_;
  @java.lang.Override
  public boolean hasSubject() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public java.lang.String getSubject() {
    return subject_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getSubjectBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(subject_);
  }
  final void setSubject(java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000002;
    subject_ = value;
  }
  final void clearSubject() {
    bitField0_ = (bitField0_ & ~0x00000002);
    subject_ = getDefaultInstance().getSubject();
  }
  final void setSubjectBytes(com.google.protobuf.ByteString value) {
    subject_ = value.toStringUtf8();
    bitField0_ |= 0x00000002;
  }

  public static final int TEXT_FIELD_NUMBER = 4;
  private java.lang.String text_;
  @java.lang.Override
  public boolean hasText() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public java.lang.String getText() {
    return text_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getTextBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(text_);
  }
  final void setText(java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000004;
    text_ = value;
  }
  final void clearText() {
    bitField0_ = (bitField0_ & ~0x00000004);
    text_ = getDefaultInstance().getText();
  }
  final void setTextBytes(com.google.protobuf.ByteString value) {
    text_ = value.toStringUtf8();
    bitField0_ |= 0x00000004;
  }

  public static UserSession2$UserMessage$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static UserSession2$UserMessage$Builder newBuilder(UserSession2$UserMessage prototype) {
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
        return new UserSession2$UserMessage();
      }
      case NEW_BUILDER: {
        return new UserSession2$UserMessage$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "messageType_",
          "subject_",
          "text_",
        };
        java.lang.String info =
            "\u0001\u0003\u0000\u0001\u0001\u0004\u0003\u0000\u0000\u0000\u0001\u100b\u0000\u0003\u1008\u0001\u0004\u1008\u0002";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<UserSession2$UserMessage> parser = PARSER;
        if (parser == null) {
          synchronized (UserSession2$UserMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<UserSession2$UserMessage>(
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

  static final UserSession2$UserMessage DEFAULT_INSTANCE;
  static {
    UserSession2$UserMessage defaultInstance = new UserSession2$UserMessage();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UserSession2$UserMessage.class, defaultInstance);
  }

  public static UserSession2$UserMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<UserSession2$UserMessage> PARSER;
}
