package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class MarketData2$RFQ extends
    GeneratedMessageLite<MarketData2$RFQ, MarketData2$RFQ$Builder> implements
    MarketData2$RFQOrBuilder {
  private MarketData2$RFQ() {
    exchangeRequestId_ = "";
  }
  private int bitField0_;
  public static final int EXCHANGE_REQUEST_ID_FIELD_NUMBER = 1;
  private java.lang.String exchangeRequestId_;
  @java.lang.Override
  public boolean hasExchangeRequestId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public java.lang.String getExchangeRequestId() {
    return exchangeRequestId_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getExchangeRequestIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(exchangeRequestId_);
  }
  final void setExchangeRequestId(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00000001;
    exchangeRequestId_ = value;
  }
  final void clearExchangeRequestId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    exchangeRequestId_ = getDefaultInstance().getExchangeRequestId();
  }
  final void setExchangeRequestIdBytes(
      com.google.protobuf.ByteString value) {
    exchangeRequestId_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 2;
  private TimestampProto$Timestamp timestamp_;
  @java.lang.Override
  public boolean hasTimestamp() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public TimestampProto$Timestamp getTimestamp() {
    return timestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : timestamp_;
  }
  final void setTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
    timestamp_ = value;
    bitField0_ |= 0x00000002;
    }
  final void mergeTimestamp(TimestampProto$Timestamp value) {
     value.getClass();
  if (timestamp_ != null &&
        timestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
      timestamp_ =
        TimestampProto$Timestamp.newBuilder(timestamp_).mergeFrom(value).buildPartial();
    } else {
      timestamp_ = value;
    }
    bitField0_ |= 0x00000002;
  }
  final void clearTimestamp() {  timestamp_ = null;
    bitField0_ = (bitField0_ & ~0x00000002);
  }

  public static final int SIDE_FIELD_NUMBER = 3;
  private int side_;
  @java.lang.Override
  public boolean hasSide() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public int getSide() {
    return side_;
  }
  final void setSide(int value) {
      bitField0_ |= 0x00000004;
    side_ = value;
  }
  final void clearSide() {
    bitField0_ = (bitField0_ & ~0x00000004);
    side_ = 0;
  }

  public static final int VOLUME_FIELD_NUMBER = 4;
  private DecimalProto$Decimal volume_;
  @java.lang.Override
  public boolean hasVolume() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public DecimalProto$Decimal getVolume() {
    return volume_ == null ? DecimalProto$Decimal.getDefaultInstance() : volume_;
  }
  final void setVolume(DecimalProto$Decimal value) {
    value.getClass();
    volume_ = value;
    bitField0_ |= 0x00000008;
    }
  final void mergeVolume(DecimalProto$Decimal value) {
     value.getClass();
  if (volume_ != null &&
        volume_ != DecimalProto$Decimal.getDefaultInstance()) {
      volume_ =
        DecimalProto$Decimal.newBuilder(volume_).mergeFrom(value).buildPartial();
    } else {
      volume_ = value;
    }
    bitField0_ |= 0x00000008;
  }
  final void clearVolume() {  volume_ = null;
    bitField0_ = (bitField0_ & ~0x00000008);
  }

  public static final int EXPIRATION_UTC_TIMESTAMP_FIELD_NUMBER = 5;
  private TimestampProto$Timestamp expirationUtcTimestamp_;
  @java.lang.Override
  public boolean hasExpirationUtcTimestamp() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  public TimestampProto$Timestamp getExpirationUtcTimestamp() {
    return expirationUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : expirationUtcTimestamp_;
  }
  final void setExpirationUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
    expirationUtcTimestamp_ = value;
    bitField0_ |= 0x00000010;
    }
  final void mergeExpirationUtcTimestamp(TimestampProto$Timestamp value) {
     value.getClass();
  if (expirationUtcTimestamp_ != null &&
        expirationUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
      expirationUtcTimestamp_ =
        TimestampProto$Timestamp.newBuilder(expirationUtcTimestamp_).mergeFrom(value).buildPartial();
    } else {
      expirationUtcTimestamp_ = value;
    }
    bitField0_ |= 0x00000010;
  }
  final void clearExpirationUtcTimestamp() {  expirationUtcTimestamp_ = null;
    bitField0_ = (bitField0_ & ~0x00000010);
  }

  public static MarketData2$RFQ parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$RFQ parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$RFQ parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$RFQ parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$RFQ parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$RFQ parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$RFQ parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MarketData2$RFQ parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$RFQ parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static MarketData2$RFQ parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$RFQ parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MarketData2$RFQ parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static MarketData2$RFQ$Builder newBuilder() {
    return (MarketData2$RFQ$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static MarketData2$RFQ$Builder newBuilder(MarketData2$RFQ prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MarketData2$RFQ();
      }
      case NEW_BUILDER: {
        return new MarketData2$RFQ$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "exchangeRequestId_",
            "timestamp_",
            "side_",
            "volume_",
            "expirationUtcTimestamp_",
          };
          String info =
              "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1008\u0000" +
              "\u0002\u1009\u0001\u0003\u100b\u0002\u0004\u1009\u0003\u0005\u1009\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<MarketData2$RFQ> parser = PARSER;
        if (parser == null) {
          synchronized (MarketData2$RFQ.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<MarketData2$RFQ>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  static final MarketData2$RFQ DEFAULT_INSTANCE;
  static {
    MarketData2$RFQ defaultInstance = new MarketData2$RFQ();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      MarketData2$RFQ.class, defaultInstance);
  }

  public static MarketData2$RFQ getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<MarketData2$RFQ> PARSER;

  public static com.google.protobuf.Parser<MarketData2$RFQ> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
