package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Strategy2$SyntheticLiquidate extends GeneratedMessageLite<Strategy2$SyntheticLiquidate, Strategy2$SyntheticLiquidate$Builder> implements
    Strategy2$SyntheticLiquidateOrBuilder {
  private Strategy2$SyntheticLiquidate() {
    orderId_ = "";
  }
  private int bitField0_;
  public static final int ACCOUNT_ID_FIELD_NUMBER = 1;
  private int accountId_;

  public boolean hasAccountId() {
    return ((bitField0_ & 1) != 0);
  }

  public int getAccountId() {
    return accountId_;
  }

  final void setAccountId(int value) {
    bitField0_ |= 1;
    accountId_ = value;
  }

  final void clearAccountId() {
    bitField0_ = (bitField0_ & ~1);
    accountId_ = 0;
  }

  public static final int ORDER_ID_FIELD_NUMBER = 2;
  private java.lang.String orderId_;

  public boolean hasOrderId() {
    return ((bitField0_ & 2) != 0);
  }

  public java.lang.String getOrderId() {
    return orderId_;
  }

  public ByteString
      getOrderIdBytes() {
    return ByteString.copyFromUtf8(orderId_);
  }

  final void setOrderId(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 2;
    orderId_ = value;
  }

  final void clearOrderId() {
    bitField0_ = (bitField0_ & ~2);
    orderId_ = getDefaultInstance().getOrderId();
  }

  final void setOrderIdBytes(
      ByteString value) {
    orderId_ = value.toStringUtf8();
    bitField0_ |= 2;
  }

  public static final int HANG_ID_FIELD_NUMBER = 3;
  private int hangId_;

  public boolean hasHangId() {
    return ((bitField0_ & 4) != 0);
  }

  public int getHangId() {
    return hangId_;
  }

  final void setHangId(int value) {
    bitField0_ |= 4;
    hangId_ = value;
  }

  final void clearHangId() {
    bitField0_ = (bitField0_ & ~4);
    hangId_ = 0;
  }

  public static final int WHEN_UTC_TIME_FIELD_NUMBER = 4;
  private long whenUtcTime_;

  @java.lang.Deprecated
  public boolean hasWhenUtcTime() {
    return ((bitField0_ & 8) != 0);
  }

  @java.lang.Deprecated
  public long getWhenUtcTime() {
    return whenUtcTime_;
  }

  final void setWhenUtcTime(long value) {
    bitField0_ |= 8;
    whenUtcTime_ = value;
  }

  final void clearWhenUtcTime() {
    bitField0_ = (bitField0_ & ~8);
    whenUtcTime_ = 0L;
  }

  public static final int WHEN_UTC_TIMESTAMP_FIELD_NUMBER = 5;
  private TimestampProto$Timestamp whenUtcTimestamp_;

  public boolean hasWhenUtcTimestamp() {
    return ((bitField0_ & 16) != 0);
  }

  public TimestampProto$Timestamp getWhenUtcTimestamp() {
    return whenUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : whenUtcTimestamp_;
  }

  final void setWhenUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
  whenUtcTimestamp_ = value;
    bitField0_ |= 16;
    }

  final void mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
  if (whenUtcTimestamp_ != null &&
        whenUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
      whenUtcTimestamp_ =
        TimestampProto$Timestamp.newBuilder(whenUtcTimestamp_).mergeFrom(value).buildPartial();
    } else {
      whenUtcTimestamp_ = value;
    }
    bitField0_ |= 16;
  }

  final void clearWhenUtcTimestamp() {  whenUtcTimestamp_ = null;
    bitField0_ = (bitField0_ & ~16);
  }

  public static Strategy2$SyntheticLiquidate parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Strategy2$SyntheticLiquidate parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$SyntheticLiquidate parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Strategy2$SyntheticLiquidate parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$SyntheticLiquidate parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Strategy2$SyntheticLiquidate parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$SyntheticLiquidate parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Strategy2$SyntheticLiquidate parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Strategy2$SyntheticLiquidate parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Strategy2$SyntheticLiquidate parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Strategy2$SyntheticLiquidate parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Strategy2$SyntheticLiquidate parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Strategy2$SyntheticLiquidate$Builder newBuilder() {
    return (Strategy2$SyntheticLiquidate$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Strategy2$SyntheticLiquidate$Builder newBuilder(Strategy2$SyntheticLiquidate prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Strategy2$SyntheticLiquidate();
      }
      case NEW_BUILDER: {
        return new Strategy2$SyntheticLiquidate$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Field names in the order the encoded message info refers to them.
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "accountId_",
            "orderId_",
            "hangId_",
            "whenUtcTime_",
            "whenUtcTimestamp_",
          };
          java.lang.String info =
              "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0003\u0001\u150f\u0000" +
              "\u0002\u1508\u0001\u0003\u150f\u0002\u0004\u1010\u0003\u0005\u1009\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (Strategy2$SyntheticLiquidate.class) {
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


  static final Strategy2$SyntheticLiquidate DEFAULT_INSTANCE;
  static {
    Strategy2$SyntheticLiquidate defaultInstance = new Strategy2$SyntheticLiquidate();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Strategy2$SyntheticLiquidate.class, defaultInstance);
  }

  public static Strategy2$SyntheticLiquidate getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
