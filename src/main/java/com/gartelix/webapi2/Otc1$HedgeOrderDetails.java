package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Otc1$HedgeOrderDetails extends GeneratedMessageLite implements Otc1$HedgeOrderDetailsOrBuilder {
  private int bitField0_;
  public static final int CHAIN_ORDER_ID_FIELD_NUMBER = 1;
  private String chainOrderId_;
  public static final int DELETED_FIELD_NUMBER = 2;
  private boolean deleted_;
  public static final int HEDGE_UTC_TIMESTAMP_FIELD_NUMBER = 3;
  private TimestampProto$Timestamp hedgeUtcTimestamp_;
  public static final int UNITS_FIELD_NUMBER = 4;
  private DecimalProto$Decimal units_;
  public static final int OPEN_UNITS_FIELD_NUMBER = 5;
  private DecimalProto$Decimal openUnits_;
  static final Otc1$HedgeOrderDetails DEFAULT_INSTANCE;
  private static volatile Parser PARSER;

  private Otc1$HedgeOrderDetails() {
    this.chainOrderId_ = "";
  }

  @Override
  public boolean hasChainOrderId() {
    return (this.bitField0_ & 1) != 0;
  }

  @Override
  public String getChainOrderId() {
    return this.chainOrderId_;
  }

  @Override
  public ByteString getChainOrderIdBytes() {
    return ByteString.copyFromUtf8(this.chainOrderId_);
  }

  final void setChainOrderId(String value) {
    value.getClass();
    this.bitField0_ |= 1;
    this.chainOrderId_ = value;
  }

  final void clearChainOrderId() {
    this.bitField0_ &= -2;
    this.chainOrderId_ = getDefaultInstance().getChainOrderId();
  }

  final void setChainOrderIdBytes(ByteString value) {
    this.chainOrderId_ = value.toStringUtf8();
    this.bitField0_ |= 1;
  }

  @Override
  public boolean hasDeleted() {
    return (this.bitField0_ & 2) != 0;
  }

  @Override
  public boolean getDeleted() {
    return this.deleted_;
  }

  final void setDeleted(boolean value) {
    this.bitField0_ |= 2;
    this.deleted_ = value;
  }

  final void clearDeleted() {
    this.bitField0_ &= -3;
    this.deleted_ = false;
  }

  @Override
  public boolean hasHedgeUtcTimestamp() {
    return (this.bitField0_ & 4) != 0;
  }

  @Override
  public TimestampProto$Timestamp getHedgeUtcTimestamp() {
    return this.hedgeUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : this.hedgeUtcTimestamp_;
  }

  final void setHedgeUtcTimestamp(TimestampProto$Timestamp value) {
    ((Object) value).getClass();
    this.hedgeUtcTimestamp_ = value;
    this.bitField0_ |= 4;
  }

  final void mergeHedgeUtcTimestamp(TimestampProto$Timestamp value) {
    ((Object) value).getClass();
    if (this.hedgeUtcTimestamp_ != null && this.hedgeUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
      this.hedgeUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.hedgeUtcTimestamp_).mergeFrom(value).buildPartial();
    } else {
      this.hedgeUtcTimestamp_ = value;
    }

    this.bitField0_ |= 4;
  }

  final void clearHedgeUtcTimestamp() {
    this.hedgeUtcTimestamp_ = null;
    this.bitField0_ &= -5;
  }

  @Override
  public boolean hasUnits() {
    return (this.bitField0_ & 8) != 0;
  }

  @Override
  public DecimalProto$Decimal getUnits() {
    return this.units_ == null ? DecimalProto$Decimal.getDefaultInstance() : this.units_;
  }

  final void setUnits(DecimalProto$Decimal value) {
    ((Object) value).getClass();
    this.units_ = value;
    this.bitField0_ |= 8;
  }

  final void mergeUnits(DecimalProto$Decimal value) {
    ((Object) value).getClass();
    if (this.units_ != null && this.units_ != DecimalProto$Decimal.getDefaultInstance()) {
      this.units_ = DecimalProto$Decimal.newBuilder(this.units_).mergeFrom(value).buildPartial();
    } else {
      this.units_ = value;
    }

    this.bitField0_ |= 8;
  }

  final void clearUnits() {
    this.units_ = null;
    this.bitField0_ &= -9;
  }

  @Override
  public boolean hasOpenUnits() {
    return (this.bitField0_ & 16) != 0;
  }

  @Override
  public DecimalProto$Decimal getOpenUnits() {
    return this.openUnits_ == null ? DecimalProto$Decimal.getDefaultInstance() : this.openUnits_;
  }

  final void setOpenUnits(DecimalProto$Decimal value) {
    ((Object) value).getClass();
    this.openUnits_ = value;
    this.bitField0_ |= 16;
  }

  final void mergeOpenUnits(DecimalProto$Decimal value) {
    ((Object) value).getClass();
    if (this.openUnits_ != null && this.openUnits_ != DecimalProto$Decimal.getDefaultInstance()) {
      this.openUnits_ = DecimalProto$Decimal.newBuilder(this.openUnits_).mergeFrom(value).buildPartial();
    } else {
      this.openUnits_ = value;
    }

    this.bitField0_ |= 16;
  }

  final void clearOpenUnits() {
    this.openUnits_ = null;
    this.bitField0_ &= -17;
  }

  public static Otc1$HedgeOrderDetails parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Otc1$HedgeOrderDetails parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Otc1$HedgeOrderDetails parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Otc1$HedgeOrderDetails parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Otc1$HedgeOrderDetails parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Otc1$HedgeOrderDetails parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Otc1$HedgeOrderDetails parseFrom(InputStream input) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Otc1$HedgeOrderDetails parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Otc1$HedgeOrderDetails parseDelimitedFrom(InputStream input) throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Otc1$HedgeOrderDetails parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Otc1$HedgeOrderDetails parseFrom(CodedInputStream input) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Otc1$HedgeOrderDetails parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Otc1$HedgeOrderDetails$Builder newBuilder() {
    return (Otc1$HedgeOrderDetails$Builder)DEFAULT_INSTANCE.createBuilder();
  }

  public static Otc1$HedgeOrderDetails$Builder newBuilder(Otc1$HedgeOrderDetails prototype) {
    return (Otc1$HedgeOrderDetails$Builder)DEFAULT_INSTANCE.createBuilder(prototype);
  }

  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch(method) {
    case NEW_MUTABLE_INSTANCE:
      return new Otc1$HedgeOrderDetails();
    case NEW_BUILDER:
      return new Otc1$HedgeOrderDetails$Builder();
    case BUILD_MESSAGE_INFO:
      Object[] objects = new Object[]{"bitField0_", "chainOrderId_", "deleted_", "hedgeUtcTimestamp_", "units_", "openUnits_"};
      return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1008\u0000\u0002\u1007\u0001\u0003\u1009\u0002\u0004\u1009\u0003\u0005\u1009\u0004", objects);
    case GET_DEFAULT_INSTANCE:
      return DEFAULT_INSTANCE;
    case GET_PARSER:
      Parser parser = PARSER;
      if (parser == null) {
        synchronized (Otc1$HedgeOrderDetails.class) {
          parser = PARSER;
          if (parser == null) {
            PARSER = parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
          }
        }
      }

      return parser;
    case GET_MEMOIZED_IS_INITIALIZED:
      return (byte)1;
    case SET_MEMOIZED_IS_INITIALIZED:
      return null;
    default:
      throw new UnsupportedOperationException();
    }
  }

  public static Otc1$HedgeOrderDetails getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  static {
    Otc1$HedgeOrderDetails defaultInstance = new Otc1$HedgeOrderDetails();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(Otc1$HedgeOrderDetails.class, defaultInstance);
  }
}
