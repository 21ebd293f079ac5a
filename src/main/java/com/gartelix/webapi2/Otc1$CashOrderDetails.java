package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.ExtendableMessage;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code CashOrderDetails}
 */
public final class Otc1$CashOrderDetails extends
    ExtendableMessage implements
    Otc1$CashOrderDetailsOrBuilder {
  private Otc1$CashOrderDetails() {
    chainOrderId_ = "";
  }
  private int bitField0_;
  public static final int CHAIN_ORDER_ID_FIELD_NUMBER = 1;
  private java.lang.String chainOrderId_;
  /**
   * <code>optional string chain_order_id = 1;</code>
   * @return Whether the chainOrderId field is set.
   */
  @java.lang.Override
  public boolean hasChainOrderId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional string chain_order_id = 1;</code>
   * @return The chainOrderId.
   */
  @java.lang.Override
  public java.lang.String getChainOrderId() {
    return chainOrderId_;
  }
  /**
   * <code>optional string chain_order_id = 1;</code>
   * @return The bytes for chainOrderId.
   */
  @java.lang.Override
  public ByteString
      getChainOrderIdBytes() {
    return ByteString.copyFromUtf8(chainOrderId_);
  }
  /**
   * <code>optional string chain_order_id = 1;</code>
   * @param value The chainOrderId to set.
   */
  final void setChainOrderId(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00000001;
    chainOrderId_ = value;
  }
  /**
   * <code>optional string chain_order_id = 1;</code>
   */
  final void clearChainOrderId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    chainOrderId_ = getDefaultInstance().getChainOrderId();
  }
  /**
   * <code>optional string chain_order_id = 1;</code>
   * @param value The bytes for chainOrderId to set.
   */
  final void setChainOrderIdBytes(
      ByteString value) {
    chainOrderId_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int DELETED_FIELD_NUMBER = 2;
  private boolean deleted_;
  /**
   * <code>optional bool deleted = 2;</code>
   * @return Whether the deleted field is set.
   */
  @java.lang.Override
  public boolean hasDeleted() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>optional bool deleted = 2;</code>
   * @return The deleted.
   */
  @java.lang.Override
  public boolean getDeleted() {
    return deleted_;
  }
  /**
   * <code>optional bool deleted = 2;</code>
   * @param value The deleted to set.
   */
  final void setDeleted(boolean value) {
    bitField0_ |= 0x00000002;
    deleted_ = value;
  }
  /**
   * <code>optional bool deleted = 2;</code>
   */
  final void clearDeleted() {
    bitField0_ = (bitField0_ & ~0x00000002);
    deleted_ = false;
  }

  public static final int ACCOUNT_ID_FIELD_NUMBER = 3;
  private int accountId_;
  /**
   * <code>optional int32 account_id = 3;</code>
   * @return Whether the accountId field is set.
   */
  @java.lang.Override
  public boolean hasAccountId() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>optional int32 account_id = 3;</code>
   * @return The accountId.
   */
  @java.lang.Override
  public int getAccountId() {
    return accountId_;
  }
  /**
   * <code>optional int32 account_id = 3;</code>
   * @param value The accountId to set.
   */
  final void setAccountId(int value) {
    bitField0_ |= 0x00000004;
    accountId_ = value;
  }
  /**
   * <code>optional int32 account_id = 3;</code>
   */
  final void clearAccountId() {
    bitField0_ = (bitField0_ & ~0x00000004);
    accountId_ = 0;
  }

  public static final int CONTRACT_ID_FIELD_NUMBER = 4;
  private int contractId_;
  /**
   * <code>optional int32 contract_id = 4;</code>
   * @return Whether the contractId field is set.
   */
  @java.lang.Override
  public boolean hasContractId() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <code>optional int32 contract_id = 4;</code>
   * @return The contractId.
   */
  @java.lang.Override
  public int getContractId() {
    return contractId_;
  }
  /**
   * <code>optional int32 contract_id = 4;</code>
   * @param value The contractId to set.
   */
  final void setContractId(int value) {
    bitField0_ |= 0x00000008;
    contractId_ = value;
  }
  /**
   * <code>optional int32 contract_id = 4;</code>
   */
  final void clearContractId() {
    bitField0_ = (bitField0_ & ~0x00000008);
    contractId_ = 0;
  }

  public static final int HEDGE_UTC_TIMESTAMP_FIELD_NUMBER = 5;
  private TimestampProto$Timestamp hedgeUtcTimestamp_;
  /**
   * <code>optional .Timestamp hedge_utc_timestamp = 5;</code>
   * @return Whether the hedgeUtcTimestamp field is set.
   */
  @java.lang.Override
  public boolean hasHedgeUtcTimestamp() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <code>optional .Timestamp hedge_utc_timestamp = 5;</code>
   * @return The hedgeUtcTimestamp.
   */
  @java.lang.Override
  public TimestampProto$Timestamp getHedgeUtcTimestamp() {
    return hedgeUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : hedgeUtcTimestamp_;
  }
  /**
   * <code>optional .Timestamp hedge_utc_timestamp = 5;</code>
   */
  final void setHedgeUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
  hedgeUtcTimestamp_ = value;
    bitField0_ |= 0x00000010;
  }
  /**
   * <code>optional .Timestamp hedge_utc_timestamp = 5;</code>
   */
  final void mergeHedgeUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
  if (hedgeUtcTimestamp_ != null &&
        hedgeUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
      hedgeUtcTimestamp_ =
        TimestampProto$Timestamp.newBuilder(hedgeUtcTimestamp_).mergeFrom(value).buildPartial();
    } else {
      hedgeUtcTimestamp_ = value;
    }
    bitField0_ |= 0x00000010;
  }
  /**
   * <code>optional .Timestamp hedge_utc_timestamp = 5;</code>
   */
  final void clearHedgeUtcTimestamp() {  hedgeUtcTimestamp_ = null;
    bitField0_ = (bitField0_ & ~0x00000010);
  }

  public static final int UNITS_FIELD_NUMBER = 6;
  private DecimalProto$Decimal units_;
  /**
   * <code>optional .Decimal units = 6;</code>
   * @return Whether the units field is set.
   */
  @java.lang.Override
  public boolean hasUnits() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * <code>optional .Decimal units = 6;</code>
   * @return The units.
   */
  @java.lang.Override
  public DecimalProto$Decimal getUnits() {
    return units_ == null ? DecimalProto$Decimal.getDefaultInstance() : units_;
  }
  /**
   * <code>optional .Decimal units = 6;</code>
   */
  final void setUnits(DecimalProto$Decimal value) {
    value.getClass();
  units_ = value;
    bitField0_ |= 0x00000020;
  }
  /**
   * <code>optional .Decimal units = 6;</code>
   */
  final void mergeUnits(DecimalProto$Decimal value) {
    value.getClass();
  if (units_ != null &&
        units_ != DecimalProto$Decimal.getDefaultInstance()) {
      units_ =
        DecimalProto$Decimal.newBuilder(units_).mergeFrom(value).buildPartial();
    } else {
      units_ = value;
    }
    bitField0_ |= 0x00000020;
  }
  /**
   * <code>optional .Decimal units = 6;</code>
   */
  final void clearUnits() {  units_ = null;
    bitField0_ = (bitField0_ & ~0x00000020);
  }

  public static Otc1$CashOrderDetails parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Otc1$CashOrderDetails parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Otc1$CashOrderDetails parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Otc1$CashOrderDetails parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Otc1$CashOrderDetails parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Otc1$CashOrderDetails parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Otc1$CashOrderDetails parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Otc1$CashOrderDetails parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Otc1$CashOrderDetails parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Otc1$CashOrderDetails parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Otc1$CashOrderDetails parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Otc1$CashOrderDetails parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Otc1$CashOrderDetails$Builder newBuilder() {
    return (Otc1$CashOrderDetails$Builder) (Object) DEFAULT_INSTANCE.createBuilder();
  }
  public static Otc1$CashOrderDetails$Builder newBuilder(Otc1$CashOrderDetails prototype) {
    return (Otc1$CashOrderDetails$Builder) (Object) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Otc1$CashOrderDetails();
      }
      case NEW_BUILDER: {
        return new Otc1$CashOrderDetails$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "chainOrderId_",
            "deleted_",
            "accountId_",
            "contractId_",
            "hedgeUtcTimestamp_",
            "units_",
          };
          java.lang.String info =
              "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u1008\u0000" +
              "\u0002\u1007\u0001\u0003\u100f\u0002\u0004\u100b\u0003\u0005\u1009\u0004\u0006" +
              "\u1009\u0005";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (Otc1$CashOrderDetails.class) {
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
    default:
      throw new UnsupportedOperationException();
    }
  }


  static final Otc1$CashOrderDetails DEFAULT_INSTANCE;
  static {
    Otc1$CashOrderDetails defaultInstance = new Otc1$CashOrderDetails();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Otc1$CashOrderDetails.class, defaultInstance);
  }

  public static Otc1$CashOrderDetails getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
