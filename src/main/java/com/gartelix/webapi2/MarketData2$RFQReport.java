package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class MarketData2$RFQReport extends
    GeneratedMessageLite<MarketData2$RFQReport, MarketData2$RFQReport$Builder> implements
    MarketData2$RFQReportOrBuilder {
  private MarketData2$RFQReport() {
    exchangeRequestId_ = "";
  }
  private int bitField0_;
  public static final int CLIENT_REQUEST_ID_FIELD_NUMBER = 1;
  private int clientRequestId_;
  @java.lang.Override
  public boolean hasClientRequestId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public int getClientRequestId() {
    return clientRequestId_;
  }
  final void setClientRequestId(int value) {
      bitField0_ |= 0x00000001;
    clientRequestId_ = value;
  }
  final void clearClientRequestId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    clientRequestId_ = 0;
  }

  public static final int EXCHANGE_REQUEST_ID_FIELD_NUMBER = 2;
  private java.lang.String exchangeRequestId_;
  @java.lang.Override
  public boolean hasExchangeRequestId() {
    return ((bitField0_ & 0x00000002) != 0);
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
  bitField0_ |= 0x00000002;
    exchangeRequestId_ = value;
  }
  final void clearExchangeRequestId() {
    bitField0_ = (bitField0_ & ~0x00000002);
    exchangeRequestId_ = getDefaultInstance().getExchangeRequestId();
  }
  final void setExchangeRequestIdBytes(
      com.google.protobuf.ByteString value) {
    exchangeRequestId_ = value.toStringUtf8();
    bitField0_ |= 0x00000002;
  }

  public static final int STATUS_CODE_FIELD_NUMBER = 3;
  private int statusCode_;
  @java.lang.Override
  public boolean hasStatusCode() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public int getStatusCode() {
    return statusCode_;
  }
  final void setStatusCode(int value) {
      bitField0_ |= 0x00000004;
    statusCode_ = value;
  }
  final void clearStatusCode() {
    bitField0_ = (bitField0_ & ~0x00000004);
    statusCode_ = 0;
  }

  public static final int DETAILS_FIELD_NUMBER = 4;
  private Shared1$Text details_;
  @java.lang.Override
  public boolean hasDetails() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public Shared1$Text getDetails() {
    return details_ == null ? Shared1$Text.getDefaultInstance() : details_;
  }
  final void setDetails(Shared1$Text value) {
    value.getClass();
    details_ = value;
    bitField0_ |= 0x00000008;
    }
  final void mergeDetails(Shared1$Text value) {
     value.getClass();
  if (details_ != null &&
        details_ != Shared1$Text.getDefaultInstance()) {
      details_ =
        Shared1$Text.newBuilder(details_).mergeFrom(value).buildPartial();
    } else {
      details_ = value;
    }
    bitField0_ |= 0x00000008;
  }
  final void clearDetails() {  details_ = null;
    bitField0_ = (bitField0_ & ~0x00000008);
  }

  public static final int EFFECTIVE_REGULATORY_ALGORITHM_ID_FIELD_NUMBER = 5;
  private int effectiveRegulatoryAlgorithmId_;
  @java.lang.Override
  public boolean hasEffectiveRegulatoryAlgorithmId() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  public int getEffectiveRegulatoryAlgorithmId() {
    return effectiveRegulatoryAlgorithmId_;
  }
  final void setEffectiveRegulatoryAlgorithmId(int value) {
      bitField0_ |= 0x00000010;
    effectiveRegulatoryAlgorithmId_ = value;
  }
  final void clearEffectiveRegulatoryAlgorithmId() {
    bitField0_ = (bitField0_ & ~0x00000010);
    effectiveRegulatoryAlgorithmId_ = 0;
  }

  public static MarketData2$RFQReport parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$RFQReport parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$RFQReport parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$RFQReport parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$RFQReport parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$RFQReport parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$RFQReport parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MarketData2$RFQReport parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$RFQReport parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static MarketData2$RFQReport parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$RFQReport parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MarketData2$RFQReport parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static MarketData2$RFQReport$Builder newBuilder() {
    return (MarketData2$RFQReport$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static MarketData2$RFQReport$Builder newBuilder(MarketData2$RFQReport prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MarketData2$RFQReport();
      }
      case NEW_BUILDER: {
        return new MarketData2$RFQReport$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "clientRequestId_",
            "exchangeRequestId_",
            "statusCode_",
            "details_",
            "effectiveRegulatoryAlgorithmId_",
          };
          String info =
              "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0001\u0001\u100b\u0000" +
              "\u0002\u1008\u0001\u0003\u100b\u0002\u0004\u1409\u0003\u0005\u100b\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<MarketData2$RFQReport> parser = PARSER;
        if (parser == null) {
          synchronized (MarketData2$RFQReport.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<MarketData2$RFQReport>(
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
      memoizedIsInitialized = (byte) (arg0 == null? 0: 1);
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }

  // 2 until the initialization check has run, then 0 or 1
  private byte memoizedIsInitialized = 2;

  static final MarketData2$RFQReport DEFAULT_INSTANCE;
  static {
    MarketData2$RFQReport defaultInstance = new MarketData2$RFQReport();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      MarketData2$RFQReport.class, defaultInstance);
  }

  public static MarketData2$RFQReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<MarketData2$RFQReport> PARSER;

  public static com.google.protobuf.Parser<MarketData2$RFQReport> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
