package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

public  final class UserSession2$PasswordResponse extends
    com.google.protobuf.GeneratedMessageLite implements
    UserSession2$PasswordResponseOrBuilder {
  private UserSession2$PasswordResponse() {
    encodingType_ = "";
    password_ = "";
  }
  private int bitField0_;
  public static final int REQUEST_ID_FIELD_NUMBER = 1;
  private int requestId_;
  @java.lang.Override
  public boolean hasRequestId() {
    return ((bitField0_ & 1) != 0);
  }
  @java.lang.Override
  public int getRequestId() {
    return requestId_;
  }
  final void setRequestId(int value) {
    bitField0_ |= 1;
    requestId_ = value;
  }
  final void clearRequestId() {
    bitField0_ = (bitField0_ & ~1);
    requestId_ = 0;
  }

  public static final int ENCODING_TYPE_FIELD_NUMBER = 2;
  private java.lang.String encodingType_;
  @java.lang.Override
  public boolean hasEncodingType() {
    return ((bitField0_ & 2) != 0);
  }
  @java.lang.Override
  public java.lang.String getEncodingType() {
    return encodingType_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getEncodingTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(encodingType_);
  }
  final void setEncodingType(
      java.lang.String value) {
    // Throws NullPointerException if value is null.
    java.lang.Class<?> valueClass = value.getClass();
  bitField0_ |= 2;
    encodingType_ = value;
  }
  final void clearEncodingType() {
    bitField0_ = (bitField0_ & ~2);
    encodingType_ = getDefaultInstance().getEncodingType();
  }
  final void setEncodingTypeBytes(
      com.google.protobuf.ByteString value) {
    encodingType_ = value.toStringUtf8();
    bitField0_ |= 2;
  }

  public static final int PASSWORD_FIELD_NUMBER = 3;
  private java.lang.String password_;
  @java.lang.Override
  public boolean hasPassword() {
    return ((bitField0_ & 4) != 0);
  }
  @java.lang.Override
  public java.lang.String getPassword() {
    return password_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPasswordBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(password_);
  }
  final void setPassword(
      java.lang.String value) {
    // Throws NullPointerException if value is null.
    java.lang.Class<?> valueClass = value.getClass();
  bitField0_ |= 4;
    password_ = value;
  }
  final void clearPassword() {
    bitField0_ = (bitField0_ & ~4);
    password_ = getDefaultInstance().getPassword();
  }
  final void setPasswordBytes(
      com.google.protobuf.ByteString value) {
    password_ = value.toStringUtf8();
    bitField0_ |= 4;
  }

  public static com.gartelix.webapi2.UserSession2$PasswordResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.UserSession2$PasswordResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.UserSession2$PasswordResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.UserSession2$PasswordResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.UserSession2$PasswordResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.UserSession2$PasswordResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.UserSession2$PasswordResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.UserSession2$PasswordResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.UserSession2$PasswordResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.UserSession2$PasswordResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.UserSession2$PasswordResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.UserSession2$PasswordResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static UserSession2$PasswordResponse$Builder newBuilder() {
    return (UserSession2$PasswordResponse$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static UserSession2$PasswordResponse$Builder newBuilder(com.gartelix.webapi2.UserSession2$PasswordResponse prototype) {
    return (UserSession2$PasswordResponse$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.gartelix.webapi2.UserSession2$PasswordResponse();
      }
      case NEW_BUILDER: {
        return new UserSession2$PasswordResponse$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "requestId_",
            "encodingType_",
            "password_",
          };
          java.lang.String info =
              "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0003\u0001\u150b\u0000\u0002\u1508" +
              "\u0001\u0003\u1508\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser parser = PARSER;
        if (parser == null) {
          synchronized (com.gartelix.webapi2.UserSession2$PasswordResponse.class) {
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


  static final com.gartelix.webapi2.UserSession2$PasswordResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new com.gartelix.webapi2.UserSession2$PasswordResponse();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        com.gartelix.webapi2.UserSession2$PasswordResponse.class, DEFAULT_INSTANCE);
  }

  public static com.gartelix.webapi2.UserSession2$PasswordResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser PARSER;

  public static com.google.protobuf.Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
