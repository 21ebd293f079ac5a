package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.IntList;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Order2$GoFlat extends
        GeneratedMessageLite<
                Order2$GoFlat, Order2$GoFlat$Builder> implements
        Order2$GoFlatOrBuilder {
  private int bitField0_;
  private Order2$GoFlat() {
    accountIds_ = emptyIntList();
    executionSourceCode_ = "";
  }

  public static final int ACCOUNT_IDS_FIELD_NUMBER = 1;
  private IntList accountIds_;
  /**
   * <code>repeated int32 account_ids = 1;</code>
   */
  @java.lang.Override
  public List<Integer>
      getAccountIdsList() {
    return accountIds_;
  }
  @java.lang.Override
  public int getAccountIdsCount() {
    return accountIds_.size();
  }
  @java.lang.Override
  public int getAccountIds(int index) {
    return accountIds_.getInt(index);
  }
  private void ensureAccountIdsIsMutable() {
    IntList tmp = accountIds_;
    if (!tmp.isModifiable()) {
      accountIds_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  final void setAccountIds(
      int index, int value) {
    ensureAccountIdsIsMutable();
    accountIds_.setInt(index, value);
  }
  final void addAccountIds(int value) {
    ensureAccountIdsIsMutable();
    accountIds_.addInt(value);
  }
  final void addAllAccountIds(
      Iterable<? extends Integer> values) {
    ensureAccountIdsIsMutable();
    AbstractMessageLite.addAll(
        values, accountIds_);
  }
  final void clearAccountIds() {
    accountIds_ = emptyIntList();
  }

  public static final int WHEN_UTC_TIMESTAMP_FIELD_NUMBER = 2;
  private TimestampProto$Timestamp whenUtcTimestamp_;
  /**
   * <code>optional .cqg.TimestampProto.Timestamp when_utc_timestamp = 2;</code>
   */
  @java.lang.Override
  public boolean hasWhenUtcTimestamp() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public TimestampProto$Timestamp getWhenUtcTimestamp() {
    return whenUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : whenUtcTimestamp_;
  }
  final void setWhenUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
    whenUtcTimestamp_ = value;
    bitField0_ |= 0x00000001;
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
    bitField0_ |= 0x00000001;
  }
  final void clearWhenUtcTimestamp() {  whenUtcTimestamp_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static final int EXECUTION_SOURCE_CODE_FIELD_NUMBER = 3;
  private String executionSourceCode_;
  /**
   * <code>optional string execution_source_code = 3;</code>
   */
  @java.lang.Override
  public boolean hasExecutionSourceCode() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public String getExecutionSourceCode() {
    return executionSourceCode_;
  }
  @java.lang.Override
  public ByteString
      getExecutionSourceCodeBytes() {
    return ByteString.copyFromUtf8(executionSourceCode_);
  }
  final void setExecutionSourceCode(
      String value) {
    value.getClass();
  bitField0_ |= 0x00000002;
    executionSourceCode_ = value;
  }
  final void clearExecutionSourceCode() {
    bitField0_ = (bitField0_ & ~0x00000002);
    executionSourceCode_ = getDefaultInstance().getExecutionSourceCode();
  }
  final void setExecutionSourceCodeBytes(
      ByteString value) {
    executionSourceCode_ = value.toStringUtf8();
    bitField0_ |= 0x00000002;
  }

  public static Order2$GoFlat parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order2$GoFlat parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$GoFlat parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order2$GoFlat parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$GoFlat parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order2$GoFlat parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order2$GoFlat parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Order2$GoFlat parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order2$GoFlat parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Order2$GoFlat parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order2$GoFlat parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Order2$GoFlat parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Order2$GoFlat$Builder newBuilder() {
    return (Order2$GoFlat$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Order2$GoFlat$Builder newBuilder(Order2$GoFlat prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Order2$GoFlat();
      }
      case NEW_BUILDER: {
        return new Order2$GoFlat$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "accountIds_",
            "whenUtcTimestamp_",
            "executionSourceCode_",
          };
          // Encoded field layout read by the lite runtime's schema parser.
          String info =
              "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0001\u0001\u0001!\u0002\u1509"
              + "\u0000\u0003\u1008\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Order2$GoFlat> parser = PARSER;
        if (parser == null) {
          synchronized (Order2$GoFlat.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Order2$GoFlat>(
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
  static final Order2$GoFlat DEFAULT_INSTANCE;
  static {
    Order2$GoFlat defaultInstance = new Order2$GoFlat();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Order2$GoFlat.class, defaultInstance);
  }

  public static Order2$GoFlat getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Order2$GoFlat> PARSER;

  public static Parser<Order2$GoFlat> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
