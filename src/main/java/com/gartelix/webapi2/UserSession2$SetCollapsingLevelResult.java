package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

public  final class UserSession2$SetCollapsingLevelResult extends
    com.google.protobuf.GeneratedMessageLite implements
    UserSession2$SetCollapsingLevelResultOrBuilder {
  private UserSession2$SetCollapsingLevelResult() {
  }
  private int bitField0_;
  public static final int RESULT_CODE_FIELD_NUMBER = 1;
  private int resultCode_;
  @java.lang.Override
  public boolean hasResultCode() {
    return ((bitField0_ & 1) != 0);
  }
  @java.lang.Override
  public int getResultCode() {
    return resultCode_;
  }
  final void setResultCode(int value) {
    bitField0_ |= 1;
    resultCode_ = value;
  }
  final void clearResultCode() {
    bitField0_ = (bitField0_ & ~1);
    resultCode_ = 0;
  }

  public static final int TEXT_MESSAGE_FIELD_NUMBER = 2;
  private com.gartelix.webapi2.Shared1$Text textMessage_;
  @java.lang.Override
  public boolean hasTextMessage() {
    return ((bitField0_ & 2) != 0);
  }
  @java.lang.Override
  public com.gartelix.webapi2.Shared1$Text getTextMessage() {
    return textMessage_ == null ? com.gartelix.webapi2.Shared1$Text.getDefaultInstance() : textMessage_;
  }
  final void setTextMessage(com.gartelix.webapi2.Shared1$Text value) {
    // Throws NullPointerException if value is null.
    value.getClass();
  textMessage_ = value;
    bitField0_ |= 2;
    }
  final void mergeTextMessage(com.gartelix.webapi2.Shared1$Text value) {
    // Throws NullPointerException if value is null.
    value.getClass();
  if (textMessage_ != null &&
        textMessage_ != com.gartelix.webapi2.Shared1$Text.getDefaultInstance()) {
      textMessage_ =
        com.gartelix.webapi2.Shared1$Text.newBuilder(textMessage_).mergeFrom(value).buildPartial();
    } else {
      textMessage_ = value;
    }
    bitField0_ |= 2;
  }
  final void clearTextMessage() {  textMessage_ = null;
    bitField0_ = (bitField0_ & ~2);
  }

  public static final int MAX_COLLAPSING_LEVEL_FIELD_NUMBER = 3;
  private int maxCollapsingLevel_;
  @java.lang.Override
  public boolean hasMaxCollapsingLevel() {
    return ((bitField0_ & 4) != 0);
  }
  @java.lang.Override
  public int getMaxCollapsingLevel() {
    return maxCollapsingLevel_;
  }
  final void setMaxCollapsingLevel(int value) {
    bitField0_ |= 4;
    maxCollapsingLevel_ = value;
  }
  final void clearMaxCollapsingLevel() {
    bitField0_ = (bitField0_ & ~4);
    maxCollapsingLevel_ = 0;
  }

  public static com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static UserSession2$SetCollapsingLevelResult$Builder newBuilder() {
    return (UserSession2$SetCollapsingLevelResult$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static UserSession2$SetCollapsingLevelResult$Builder newBuilder(com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult prototype) {
    return (UserSession2$SetCollapsingLevelResult$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult();
      }
      case NEW_BUILDER: {
        return new UserSession2$SetCollapsingLevelResult$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "resultCode_",
            "textMessage_",
            "maxCollapsingLevel_",
          };
          java.lang.String info =
              "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0002\u0001\u150b\u0000\u0002\u1409" +
              "\u0001\u0003\u100b\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser parser = PARSER;
        if (parser == null) {
          synchronized (com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser(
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


  static final com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult.class, DEFAULT_INSTANCE);
  }

  public static com.gartelix.webapi2.UserSession2$SetCollapsingLevelResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser PARSER;

  public static com.google.protobuf.Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
