package com.gartelix.webapi2;

public final class TradeRouting2$TradeSubscriptionStatus extends
    com.google.protobuf.GeneratedMessageLite<
        TradeRouting2$TradeSubscriptionStatus, TradeRouting2$TradeSubscriptionStatus$Builder> implements
    TradeRouting2$TradeSubscriptionStatusOrBuilder {
  private TradeRouting2$TradeSubscriptionStatus() {
    textMessage_ = "";
  }
  private int bitField0_;
  public static final int ID_FIELD_NUMBER = 1;
  private int id_;
  public boolean hasId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  public int getId() {
    return id_;
  }
  final void setId(int value) {
    bitField0_ |= 0x00000001;
    id_ = value;
  }
  final void clearId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    id_ = 0;
  }

  public static final int STATUS_CODE_FIELD_NUMBER = 2;
  private int statusCode_;
  public boolean hasStatusCode() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  public int getStatusCode() {
    return statusCode_;
  }
  final void setStatusCode(int value) {
    bitField0_ |= 0x00000002;
    statusCode_ = value;
  }
  final void clearStatusCode() {
    bitField0_ = (bitField0_ & ~0x00000002);
    statusCode_ = 0;
  }

  public static final int TEXT_MESSAGE_FIELD_NUMBER = 3;
  private String textMessage_;
  /**
   * <code>optional string text_message = 3;</code>
   */
  public boolean hasTextMessage() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>optional string text_message = 3;</code>
   */
  public String getTextMessage() {
    return textMessage_;
  }
  /**
   * <code>optional string text_message = 3;</code>
   */
  public com.google.protobuf.ByteString
      getTextMessageBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(textMessage_);
  }
  /**
   * <code>optional string text_message = 3;</code>
   */
  final void setTextMessage(
      String value) {
    java.lang.Class<?> valueClass = value.getClass();
  bitField0_ |= 0x00000004;
    textMessage_ = value;
  }
  /**
   * <code>optional string text_message = 3;</code>
   */
  final void clearTextMessage() {
    bitField0_ = (bitField0_ & ~0x00000004);
    textMessage_ = getDefaultInstance().getTextMessage();
  }
  /**
   * <code>optional string text_message = 3;</code>
   */
  final void setTextMessageBytes(
      com.google.protobuf.ByteString value) {
    textMessage_ = value.toStringUtf8();
    bitField0_ |= 0x00000004;
  }

  public static com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus parseFrom(
           com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus parseFrom(
           com.google.protobuf.ByteString data,
           com.google.protobuf.ExtensionRegistryLite extensionRegistry)
           throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus parseFrom(
           byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus parseFrom(
           byte[] data, 
           com.google.protobuf.ExtensionRegistryLite extensionRegistry)
           throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static TradeRouting2$TradeSubscriptionStatus$Builder newBuilder() {
    return (TradeRouting2$TradeSubscriptionStatus$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static TradeRouting2$TradeSubscriptionStatus$Builder newBuilder(com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  // 2 = not yet computed, 1 = initialized, 0 = not initialized
  private byte memoizedIsInitialized = 2;

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TradeRouting2$TradeSubscriptionStatus();
      }
      case NEW_BUILDER: {
        return new TradeRouting2$TradeSubscriptionStatus$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "id_",
            "statusCode_",
            "textMessage_",
          };
          String info =
              "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0002\u0001\u150b\u0000\u0002" +
              "\u150b\u0001\u0003\u1008\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus> parser =
            PARSER;
        if (parser == null) {
          synchronized (com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus.class) {
            parser = PARSER;
            if (parser == null) {
              parser = 
                  new DefaultInstanceBasedParser<com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus>(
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


  static final com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus DEFAULT_INSTANCE;
  static {
    TradeRouting2$TradeSubscriptionStatus defaultInstance = new TradeRouting2$TradeSubscriptionStatus();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        TradeRouting2$TradeSubscriptionStatus.class, defaultInstance);
  }

  public static com.gartelix.webapi2.TradeRouting2$TradeSubscriptionStatus getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TradeRouting2$TradeSubscriptionStatus> PARSER;

  public static com.google.protobuf.Parser<TradeRouting2$TradeSubscriptionStatus> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
