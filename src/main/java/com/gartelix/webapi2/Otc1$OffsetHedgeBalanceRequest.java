package com.gartelix.webapi2;

public final class Otc1$OffsetHedgeBalanceRequest extends
    com.google.protobuf.GeneratedMessageLite<
        Otc1$OffsetHedgeBalanceRequest, Otc1$OffsetHedgeBalanceRequest$Builder> implements
    Otc1$OffsetHedgeBalanceRequestOrBuilder {
  private Otc1$OffsetHedgeBalanceRequest() {
  }
  private int bitField0_;
  public static final int OTC_INSTANCE_ID_FIELD_NUMBER = 1;
  private int otcInstanceId_;
  @java.lang.Override
  public boolean hasOtcInstanceId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public int getOtcInstanceId() {
    return otcInstanceId_;
  }
  final void setOtcInstanceId(int value) {
    bitField0_ |= 0x00000001;
    otcInstanceId_ = value;
  }
  final void clearOtcInstanceId() {
    bitField0_ &= ~0x00000001;
    otcInstanceId_ = 0;
  }

  public static final int HEDGE_BALANCE_KEY_FIELD_NUMBER = 2;
  private Otc1$HedgeBalanceKey hedgeBalanceKey_;
  @java.lang.Override
  public boolean hasHedgeBalanceKey() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public Otc1$HedgeBalanceKey getHedgeBalanceKey() {
    return hedgeBalanceKey_ == null ? Otc1$HedgeBalanceKey.getDefaultInstance() : hedgeBalanceKey_;
  }
  final void setHedgeBalanceKey(Otc1$HedgeBalanceKey value) {
    value.getClass();
  hedgeBalanceKey_ = value;
    bitField0_ |= 0x00000002;
  }
  final void mergeHedgeBalanceKey(Otc1$HedgeBalanceKey value) {
    value.getClass();
  if (hedgeBalanceKey_ != null &&
        hedgeBalanceKey_ != Otc1$HedgeBalanceKey.getDefaultInstance()) {
      hedgeBalanceKey_ =
        Otc1$HedgeBalanceKey.newBuilder(hedgeBalanceKey_).mergeFrom(value).buildPartial();
    } else {
      hedgeBalanceKey_ = value;
    }
    bitField0_ |= 0x00000002;
  }
  final void clearHedgeBalanceKey() {  hedgeBalanceKey_ = null;
    bitField0_ &= ~0x00000002;
  }

  public static final int HEDGE_BALANCE_OFFSET_FIELD_NUMBER = 3;
  private DecimalProto$Decimal hedgeBalanceOffset_;
  @java.lang.Override
  public boolean hasHedgeBalanceOffset() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public DecimalProto$Decimal getHedgeBalanceOffset() {
    return hedgeBalanceOffset_ == null ? DecimalProto$Decimal.getDefaultInstance() : hedgeBalanceOffset_;
  }
  final void setHedgeBalanceOffset(DecimalProto$Decimal value) {
    value.getClass();
  hedgeBalanceOffset_ = value;
    bitField0_ |= 0x00000004;
  }
  final void mergeHedgeBalanceOffset(DecimalProto$Decimal value) {
    value.getClass();
  if (hedgeBalanceOffset_ != null &&
        hedgeBalanceOffset_ != DecimalProto$Decimal.getDefaultInstance()) {
      hedgeBalanceOffset_ =
        DecimalProto$Decimal.newBuilder(hedgeBalanceOffset_).mergeFrom(value).buildPartial();
    } else {
      hedgeBalanceOffset_ = value;
    }
    bitField0_ |= 0x00000004;
  }
  final void clearHedgeBalanceOffset() {  hedgeBalanceOffset_ = null;
    bitField0_ &= ~0x00000004;
  }

  public static Otc1$OffsetHedgeBalanceRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Otc1$OffsetHedgeBalanceRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Otc1$OffsetHedgeBalanceRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Otc1$OffsetHedgeBalanceRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Otc1$OffsetHedgeBalanceRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Otc1$OffsetHedgeBalanceRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Otc1$OffsetHedgeBalanceRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Otc1$OffsetHedgeBalanceRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Otc1$OffsetHedgeBalanceRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Otc1$OffsetHedgeBalanceRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Otc1$OffsetHedgeBalanceRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Otc1$OffsetHedgeBalanceRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Otc1$OffsetHedgeBalanceRequest$Builder newBuilder() {
    return (Otc1$OffsetHedgeBalanceRequest$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Otc1$OffsetHedgeBalanceRequest$Builder newBuilder(Otc1$OffsetHedgeBalanceRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Otc1$OffsetHedgeBalanceRequest();
      }
      case NEW_BUILDER: {
        return new Otc1$OffsetHedgeBalanceRequest$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "otcInstanceId_",
            "hedgeBalanceKey_",
            "hedgeBalanceOffset_",
          };
          java.lang.String info =
              "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0001\u0001\u100b\u0000"
              + "\u0002\u1409\u0001\u0003\u1009\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Otc1$OffsetHedgeBalanceRequest> parser = PARSER;
        if (parser == null) {
          synchronized (Otc1$OffsetHedgeBalanceRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Otc1$OffsetHedgeBalanceRequest>(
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


  static final Otc1$OffsetHedgeBalanceRequest DEFAULT_INSTANCE;
  static {
    Otc1$OffsetHedgeBalanceRequest defaultInstance = new Otc1$OffsetHedgeBalanceRequest();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Otc1$OffsetHedgeBalanceRequest.class, defaultInstance);
  }

  public static Otc1$OffsetHedgeBalanceRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Otc1$OffsetHedgeBalanceRequest> PARSER;

  public static com.google.protobuf.Parser<Otc1$OffsetHedgeBalanceRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
