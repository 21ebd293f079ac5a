package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Strategy2$GoMarket extends
    GeneratedMessageLite<Strategy2$GoMarket, Strategy2$GoMarket$Builder> implements
    Strategy2$GoMarketOrBuilder {
  private Strategy2$GoMarket() {
    orderId_ = "";
  }

  // Presence bits of the optional fields, one bit per field in field order.
  private int bitField0_;
  public static final int ACCOUNT_ID_FIELD_NUMBER = 1;
  private int accountId_;
  /**
   * @return Whether the accountId field is set.
   */
  @java.lang.Override
  public boolean hasAccountId() {
    return ((bitField0_ & 0x00000001) != 0);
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
    bitField0_ |= 0x00000001;
    accountId_ = value;
  }
  final void clearAccountId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    accountId_ = 0;
  }

  public static final int ORDER_ID_FIELD_NUMBER = 2;
  private String orderId_;
  /**
   * @return Whether the orderId field is set.
   */
  @java.lang.Override
  public boolean hasOrderId() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * @return The orderId.
   */
  @java.lang.Override
  public String getOrderId() {
    return orderId_;
  }
  /**
   * @return The bytes for orderId.
   */
  @java.lang.Override
  public ByteString
      getOrderIdBytes() {
    return ByteString.copyFromUtf8(orderId_);
  }
  /**
   * @param value The orderId to set.
   */
  final void setOrderId(
      String value) {
    value.getClass();
  bitField0_ |= 0x00000002;
    orderId_ = value;
  }
  final void clearOrderId() {
    bitField0_ = (bitField0_ & ~0x00000002);
    orderId_ = getDefaultInstance().getOrderId();
  }
  /**
   * @param value The bytes for orderId to set.
   */
  final void setOrderIdBytes(
      ByteString value) {
    orderId_ = value.toStringUtf8();
    bitField0_ |= 0x00000002;
  }

  public static final int HANG_ID_FIELD_NUMBER = 3;
  private int hangId_;
  /**
   * @return Whether the hangId field is set.
   */
  @java.lang.Override
  public boolean hasHangId() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * @return The hangId.
   */
  @java.lang.Override
  public int getHangId() {
    return hangId_;
  }
  /**
   * @param value The hangId to set.
   */
  final void setHangId(int value) {
    bitField0_ |= 0x00000004;
    hangId_ = value;
  }
  final void clearHangId() {
    bitField0_ = (bitField0_ & ~0x00000004);
    hangId_ = 0;
  }

  public static final int WHEN_UTC_TIME_FIELD_NUMBER = 4;
  private long whenUtcTime_;
  /**
   * @return Whether the whenUtcTime field is set.
   */
  @java.lang.Override
  @java.lang.Deprecated public boolean hasWhenUtcTime() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * @return The whenUtcTime.
   */
  @java.lang.Override
  @java.lang.Deprecated public long getWhenUtcTime() {
    return whenUtcTime_;
  }
  /**
   * @param value The whenUtcTime to set.
   */
  final void setWhenUtcTime(long value) {
    bitField0_ |= 0x00000008;
    whenUtcTime_ = value;
  }
  final void clearWhenUtcTime() {
    bitField0_ = (bitField0_ & ~0x00000008);
    whenUtcTime_ = 0L;
  }

  public static final int WHEN_UTC_TIMESTAMP_FIELD_NUMBER = 5;
  private TimestampProto$Timestamp whenUtcTimestamp_;
  /**
   * @return Whether the whenUtcTimestamp field is set.
   */
  @java.lang.Override
  public boolean hasWhenUtcTimestamp() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * @return The whenUtcTimestamp.
   */
  @java.lang.Override
  public TimestampProto$Timestamp getWhenUtcTimestamp() {
    return whenUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : whenUtcTimestamp_;
  }
  /**
   * @param value The whenUtcTimestamp to set.
   */
  final void setWhenUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
  whenUtcTimestamp_ = value;
    bitField0_ |= 0x00000010;
    }
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  final void mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
  if (whenUtcTimestamp_ != null &&
        whenUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
      whenUtcTimestamp_ =
        TimestampProto$Timestamp.newBuilder(whenUtcTimestamp_).mergeFrom(value).buildPartial();
    } else {
      whenUtcTimestamp_ = value;
    }
    bitField0_ |= 0x00000010;
  }
  final void clearWhenUtcTimestamp() {  whenUtcTimestamp_ = null;
    bitField0_ = (bitField0_ & ~0x00000010);
  }

  public static Strategy2$GoMarket parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Strategy2$GoMarket parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$GoMarket parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Strategy2$GoMarket parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$GoMarket parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Strategy2$GoMarket parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$GoMarket parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Strategy2$GoMarket parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Strategy2$GoMarket parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Strategy2$GoMarket parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Strategy2$GoMarket parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Strategy2$GoMarket parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Strategy2$GoMarket$Builder newBuilder() {
    return (Strategy2$GoMarket$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Strategy2$GoMarket$Builder newBuilder(Strategy2$GoMarket prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Strategy2$GoMarket();
      }
      case NEW_BUILDER: {
        return new Strategy2$GoMarket$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "accountId_",
            "orderId_",
            "hangId_",
            "whenUtcTime_",
            "whenUtcTimestamp_",
          };
          String info =
              "\u0001\u0005\0\u0001\u0001\u0005\u0005\0\0\u0002\u0001\u150f\0" +
              "\u0002\u1508\u0001\u0003\u100f\u0002\u0004\u1010\u0003\u0005\u1009\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (Strategy2$GoMarket.class) {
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
      memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
          return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private byte memoizedIsInitialized = 2;
  static final Strategy2$GoMarket DEFAULT_INSTANCE;
  static {
    Strategy2$GoMarket defaultInstance = new Strategy2$GoMarket();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Strategy2$GoMarket.class, defaultInstance);
  }

  public static Strategy2$GoMarket getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
