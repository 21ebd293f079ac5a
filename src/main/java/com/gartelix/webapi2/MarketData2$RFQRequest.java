package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

public final class MarketData2$RFQRequest extends
    GeneratedMessageLite<MarketData2$RFQRequest, MarketData2$RFQRequest$Builder> implements
    MarketData2$RFQRequestOrBuilder {
  private MarketData2$RFQRequest() {
  }
  private int bitField0_;
  public static final int CLIENT_REQUEST_ID_FIELD_NUMBER = 1;
  private int clientRequestId_;
  /**
   * @return Whether the clientRequestId field is set.
   */
  @java.lang.Override
  public boolean hasClientRequestId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * @return The clientRequestId.
   */
  @java.lang.Override
  public int getClientRequestId() {
    return clientRequestId_;
  }
  /**
   * @param value The clientRequestId to set.
   */
  final void setClientRequestId(int value) {
    bitField0_ |= 0x00000001;
    clientRequestId_ = value;
  }
  final void clearClientRequestId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    clientRequestId_ = 0;
  }

  public static final int ACCOUNT_ID_FIELD_NUMBER = 2;
  private int accountId_;
  /**
   * @return Whether the accountId field is set.
   */
  @java.lang.Override
  public boolean hasAccountId() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * @return The accountId.
   */
  @java.lang.Override
  public int getAccountId() {
    return accountId_;
  }
  /**
   * @param value The accountId to set.
   */
  final void setAccountId(int value) {
    bitField0_ |= 0x00000002;
    accountId_ = value;
  }
  final void clearAccountId() {
    bitField0_ = (bitField0_ & ~0x00000002);
    accountId_ = 0;
  }

  public static final int CONTRACT_ID_FIELD_NUMBER = 3;
  private int contractId_;
  /**
   * @return Whether the contractId field is set.
   */
  @java.lang.Override
  public boolean hasContractId() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * @return The contractId.
   */
  @java.lang.Override
  public int getContractId() {
    return contractId_;
  }
  /**
   * @param value The contractId to set.
   */
  final void setContractId(int value) {
    bitField0_ |= 0x00000004;
    contractId_ = value;
  }
  final void clearContractId() {
    bitField0_ = (bitField0_ & ~0x00000004);
    contractId_ = 0;
  }

  public static final int IS_MANUAL_FIELD_NUMBER = 4;
  private boolean isManual_;
  /**
   * @return Whether the isManual field is set.
   */
  @java.lang.Override
  public boolean hasIsManual() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * @return The isManual.
   */
  @java.lang.Override
  public boolean getIsManual() {
    return isManual_;
  }
  /**
   * @param value The isManual to set.
   */
  final void setIsManual(boolean value) {
    bitField0_ |= 0x00000008;
    isManual_ = value;
  }
  final void clearIsManual() {
    bitField0_ = (bitField0_ & ~0x00000008);
    isManual_ = false;
  }

  public static final int SIDE_FIELD_NUMBER = 5;
  private int side_;
  /**
   * @return Whether the side field is set.
   */
  @java.lang.Override
  public boolean hasSide() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * @return The side.
   */
  @java.lang.Override
  public int getSide() {
    return side_;
  }
  /**
   * @param value The side to set.
   */
  final void setSide(int value) {
    bitField0_ |= 0x00000010;
    side_ = value;
  }
  final void clearSide() {
    bitField0_ = (bitField0_ & ~0x00000010);
    side_ = 0;
  }

  public static final int SIZE_FIELD_NUMBER = 6;
  private DecimalProto$Decimal size_;
  /**
   * @return Whether the size field is set.
   */
  @java.lang.Override
  public boolean hasSize() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * @return The size.
   */
  @java.lang.Override
  public DecimalProto$Decimal getSize() {
    return size_ == null ? DecimalProto$Decimal.getDefaultInstance() : size_;
  }
  final void setSize(DecimalProto$Decimal value) {
    value.getClass();
  size_ = value;
    bitField0_ |= 0x00000020;
    }
  final void mergeSize(DecimalProto$Decimal value) {
    value.getClass();
  if (size_ != null &&
        size_ != DecimalProto$Decimal.getDefaultInstance()) {
      size_ =
        DecimalProto$Decimal.newBuilder(size_).mergeFrom(value).buildPartial();
    } else {
      size_ = value;
    }
    bitField0_ |= 0x00000020;
  }
  final void clearSize() {  size_ = null;
    bitField0_ = (bitField0_ & ~0x00000020);
  }

  public static final int EXECUTION_UTC_TIMESTAMP_FIELD_NUMBER = 7;
  private TimestampProto$Timestamp executionUtcTimestamp_;
  /**
   * @return Whether the executionUtcTimestamp field is set.
   */
  @java.lang.Override
  public boolean hasExecutionUtcTimestamp() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  /**
   * @return The executionUtcTimestamp.
   */
  @java.lang.Override
  public TimestampProto$Timestamp getExecutionUtcTimestamp() {
    return executionUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : executionUtcTimestamp_;
  }
  final void setExecutionUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
  executionUtcTimestamp_ = value;
    bitField0_ |= 0x00000040;
    }
  final void mergeExecutionUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
  if (executionUtcTimestamp_ != null &&
        executionUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
      executionUtcTimestamp_ =
        TimestampProto$Timestamp.newBuilder(executionUtcTimestamp_).mergeFrom(value).buildPartial();
    } else {
      executionUtcTimestamp_ = value;
    }
    bitField0_ |= 0x00000040;
  }
  final void clearExecutionUtcTimestamp() {  executionUtcTimestamp_ = null;
    bitField0_ = (bitField0_ & ~0x00000040);
  }

  public static final int CLIENT_REGULATORY_ALGORITHM_ID_FIELD_NUMBER = 8;
  private int clientRegulatoryAlgorithmId_;
  /**
   * @return Whether the clientRegulatoryAlgorithmId field is set.
   */
  @java.lang.Override
  public boolean hasClientRegulatoryAlgorithmId() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  /**
   * @return The clientRegulatoryAlgorithmId.
   */
  @java.lang.Override
  public int getClientRegulatoryAlgorithmId() {
    return clientRegulatoryAlgorithmId_;
  }
  /**
   * @param value The clientRegulatoryAlgorithmId to set.
   */
  final void setClientRegulatoryAlgorithmId(int value) {
    bitField0_ |= 0x00000080;
    clientRegulatoryAlgorithmId_ = value;
  }
  final void clearClientRegulatoryAlgorithmId() {
    bitField0_ = (bitField0_ & ~0x00000080);
    clientRegulatoryAlgorithmId_ = 0;
  }

  public static final int EXPIRATION_UTC_TIMESTAMP_FIELD_NUMBER = 9;
  private TimestampProto$Timestamp expirationUtcTimestamp_;
  /**
   * @return Whether the expirationUtcTimestamp field is set.
   */
  @java.lang.Override
  public boolean hasExpirationUtcTimestamp() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  /**
   * @return The expirationUtcTimestamp.
   */
  @java.lang.Override
  public TimestampProto$Timestamp getExpirationUtcTimestamp() {
    return expirationUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : expirationUtcTimestamp_;
  }
  final void setExpirationUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
  expirationUtcTimestamp_ = value;
    bitField0_ |= 0x00000100;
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
    bitField0_ |= 0x00000100;
  }
  final void clearExpirationUtcTimestamp() {  expirationUtcTimestamp_ = null;
    bitField0_ = (bitField0_ & ~0x00000100);
  }

  public static MarketData2$RFQRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$RFQRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$RFQRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$RFQRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$RFQRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$RFQRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$RFQRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MarketData2$RFQRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$RFQRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static MarketData2$RFQRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$RFQRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MarketData2$RFQRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static MarketData2$RFQRequest$Builder newBuilder() {
    return (MarketData2$RFQRequest$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static MarketData2$RFQRequest$Builder newBuilder(MarketData2$RFQRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MarketData2$RFQRequest();
      }
      case NEW_BUILDER: {
        return new MarketData2$RFQRequest$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "clientRequestId_",
            "accountId_",
            "contractId_",
            "isManual_",
            "side_",
            "size_",
            "executionUtcTimestamp_",
            "clientRegulatoryAlgorithmId_",
            "expirationUtcTimestamp_",
          };
          java.lang.String info =
              "\u0001\t\u0000\u0001\u0001\t\t\u0000\u0000\u0000\u0001\u100b\u0000\u0002\u100f\u0001"
                  + "\u0003\u100b\u0002\u0004\u1007\u0003\u0005\u100b\u0004\u0006\u1009\u0005\u0007"
                  + "\u1009\u0006\b\u100b\u0007\t\u1009\b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (MarketData2$RFQRequest.class) {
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
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  static final MarketData2$RFQRequest DEFAULT_INSTANCE;
  static {
    MarketData2$RFQRequest defaultInstance = new MarketData2$RFQRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      MarketData2$RFQRequest.class, defaultInstance);
  }

  public static MarketData2$RFQRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
