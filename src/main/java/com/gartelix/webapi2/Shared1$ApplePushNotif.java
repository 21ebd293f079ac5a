package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class Shared1$ApplePushNotif extends GeneratedMessageLite
    implements
    Shared1$ApplePushNotifOrBuilder {
  private Shared1$ApplePushNotif() {
    deviceToken_ = "";
    appId_ = "";
  }
  private int bitField0_;
  public static final int DEVICE_TOKEN_FIELD_NUMBER = 1;
  private String deviceToken_;
  @java.lang.Override
  public boolean hasDeviceToken() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public java.lang.String getDeviceToken() {
    return deviceToken_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDeviceTokenBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(deviceToken_);
  }
  final void setDeviceToken(
      java.lang.String value) {
    bitField0_ |= 0x00000001;
    deviceToken_ = value;
  }
  final void clearDeviceToken() {
    bitField0_ = (bitField0_ & ~0x00000001);
    deviceToken_ = getDefaultInstance().getDeviceToken();
  }
  final void setDeviceTokenBytes(
      com.google.protobuf.ByteString value) {
    deviceToken_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int APP_ID_FIELD_NUMBER = 2;
  private String appId_;
  @java.lang.Override
  public boolean hasAppId() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public java.lang.String getAppId() {
    return appId_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getAppIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(appId_);
  }
  final void setAppId(
      java.lang.String value) {
    bitField0_ |= 0x00000002;
    appId_ = value;
  }
  final void clearAppId() {
    bitField0_ = (bitField0_ & ~0x00000002);
    appId_ = getDefaultInstance().getAppId();
  }
  final void setAppIdBytes(
      com.google.protobuf.ByteString value) {
    appId_ = value.toStringUtf8();
    bitField0_ |= 0x00000002;
  }

  public static Shared1$ApplePushNotif parseFrom(
      java.nio.ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Shared1$ApplePushNotif parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Shared1$ApplePushNotif parseFrom(
      com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Shared1$ApplePushNotif parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Shared1$ApplePushNotif parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Shared1$ApplePushNotif parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Shared1$ApplePushNotif parseFrom(java.io.InputStream input) throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Shared1$ApplePushNotif parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Shared1$ApplePushNotif parseDelimitedFrom(java.io.InputStream input) throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Shared1$ApplePushNotif parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Shared1$ApplePushNotif parseFrom(
      com.google.protobuf.CodedInputStream input) throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Shared1$ApplePushNotif parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Shared1$ApplePushNotif$Builder newBuilder() {
    return (Shared1$ApplePushNotif$Builder) Shared1$ApplePushNotif.DEFAULT_INSTANCE.createBuilder();
  }
  public static Shared1$ApplePushNotif$Builder newBuilder(Shared1$ApplePushNotif prototype) {
    return (Shared1$ApplePushNotif$Builder) Shared1$ApplePushNotif.DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Shared1$ApplePushNotif();
      }
      case NEW_BUILDER: {
        return new Shared1$ApplePushNotif$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "deviceToken_",
            "appId_",
          };
          // Encoded field layout read by the lite runtime
          java.lang.String info =
              "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0002\u0001\u1508\u0000" +
              "\u0002\u1508\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser parser = PARSER;
        if (parser == null) {
          synchronized (Shared1$ApplePushNotif.class) {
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


  private byte memoizedIsInitialized = 2;
  static final Shared1$ApplePushNotif DEFAULT_INSTANCE;
  static {
    Shared1$ApplePushNotif defaultInstance = new Shared1$ApplePushNotif();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Shared1$ApplePushNotif.class, defaultInstance);
  }

  public static Shared1$ApplePushNotif getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser PARSER;

  public static com.google.protobuf.Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
