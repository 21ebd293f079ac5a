package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class TradeRouting2$OpenPosition extends GeneratedMessageLite<TradeRouting2$OpenPosition, TradeRouting2$OpenPosition$Builder>
    implements TradeRouting2$OpenPositionOrBuilder {
  private TradeRouting2$OpenPosition() {
  }
  private int bitField0_;
  public static final int ID_FIELD_NUMBER = 1;
  private int id_;
  @java.lang.Override
  public boolean hasId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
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
  public static final int UINT32_QTY_FIELD_NUMBER = 2;
  private int uint32Qty_;
  @java.lang.Override
  @java.lang.Deprecated
  public boolean hasUint32Qty() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  @java.lang.Deprecated
  public int getUint32Qty() {
    return uint32Qty_;
  }
  final void setUint32Qty(int value) {
    bitField0_ |= 0x00000002;
    uint32Qty_ = value;
  }
  final void clearUint32Qty() {
    bitField0_ = (bitField0_ & ~0x00000002);
    uint32Qty_ = 0;
  }
  public static final int QTY_FIELD_NUMBER = 12;
  private DecimalProto$Decimal qty_;
  @java.lang.Override
  public boolean hasQty() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public DecimalProto$Decimal getQty() {
    return qty_ == null ? DecimalProto$Decimal.getDefaultInstance() : qty_;
  }
  final void setQty(DecimalProto$Decimal value) {
    value.getClass();
    qty_ = value;
    bitField0_ |= 0x00000004;
  }
  final void mergeQty(DecimalProto$Decimal value) {
    value.getClass();
    if (qty_ != null &&
        qty_ != DecimalProto$Decimal.getDefaultInstance()) {
      qty_ =
          DecimalProto$Decimal.newBuilder(qty_).mergeFrom(value).buildPartial();
    } else {
      qty_ = value;
    }
    bitField0_ |= 0x00000004;
  }
  final void clearQty() {
    qty_ = null;
    bitField0_ = (bitField0_ & ~0x00000004);
  }

  public static final int PRICE_CORRECT_FIELD_NUMBER = 3;
  private double priceCorrect_;
  @java.lang.Override
  public boolean hasPriceCorrect() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public double getPriceCorrect() {
    return priceCorrect_;
  }
  final void setPriceCorrect(double value) {
    bitField0_ |= 0x00000008;
    priceCorrect_ = value;
  }
  final void clearPriceCorrect() {
    bitField0_ = (bitField0_ & ~0x00000008);
    priceCorrect_ = 0D;
  }

  public static final int TRADE_DATE_FIELD_NUMBER = 4;
  private long tradeDate_;
  @java.lang.Override
  public boolean hasTradeDate() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  public long getTradeDate() {
    return tradeDate_;
  }
  final void setTradeDate(long value) {
    bitField0_ |= 0x00000010;
    tradeDate_ = value;
  }
  final void clearTradeDate() {
    bitField0_ = (bitField0_ & ~0x00000010);
    tradeDate_ = 0L;
  }

  public static final int STATEMENT_DATE_FIELD_NUMBER = 5;
  private long statementDate_;
  @java.lang.Override
  public boolean hasStatementDate() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  @java.lang.Override
  public long getStatementDate() {
    return statementDate_;
  }
  final void setStatementDate(long value) {
    bitField0_ |= 0x00000020;
    statementDate_ = value;
  }
  final void clearStatementDate() {
    bitField0_ = (bitField0_ & ~0x00000020);
    statementDate_ = 0L;
  }

  public static final int TRADE_UTC_TIME_FIELD_NUMBER = 6;
  private long tradeUtcTime_;
  @java.lang.Override
  @java.lang.Deprecated public boolean hasTradeUtcTime() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  @java.lang.Override
  @java.lang.Deprecated public long getTradeUtcTime() {
    return tradeUtcTime_;
  }
  final void setTradeUtcTime(long value) {
    bitField0_ |= 0x00000040;
    tradeUtcTime_ = value;
  }
  final void clearTradeUtcTime() {
    bitField0_ = (bitField0_ & ~0x00000040);
    tradeUtcTime_ = 0L;
  }

  public static final int TRADE_UTC_TIMESTAMP_FIELD_NUMBER = 8;
  private TimestampProto$Timestamp tradeUtcTimestamp_;
  @java.lang.Override
  public boolean hasTradeUtcTimestamp() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  @java.lang.Override
  public TimestampProto$Timestamp getTradeUtcTimestamp() {
    return tradeUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : tradeUtcTimestamp_;
  }
  final void setTradeUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
    tradeUtcTimestamp_ = value;
    bitField0_ |= 0x00000080;
  }
  final void mergeTradeUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
    if (tradeUtcTimestamp_ != null &&
        tradeUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
      tradeUtcTimestamp_ =
          TimestampProto$Timestamp.newBuilder(tradeUtcTimestamp_).mergeFrom(value).buildPartial();
    } else {
      tradeUtcTimestamp_ = value;
    }
    bitField0_ |= 0x00000080;
  }
  final void clearTradeUtcTimestamp() {
    tradeUtcTimestamp_ = null;
    bitField0_ = (bitField0_ & ~0x00000080);
  }

  public static final int IS_AGGREGATED_FIELD_NUMBER = 7;
  private boolean isAggregated_;
  @java.lang.Override
  public boolean hasIsAggregated() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  @java.lang.Override
  public boolean getIsAggregated() {
    return isAggregated_;
  }
  final void setIsAggregated(boolean value) {
    bitField0_ |= 0x00000100;
    isAggregated_ = value;
  }
  final void clearIsAggregated() {
    bitField0_ = (bitField0_ & ~0x00000100);
    isAggregated_ = false;
  }

  public static final int IS_SHORT_FIELD_NUMBER = 9;
  private boolean isShort_;
  @java.lang.Override
  public boolean hasIsShort() {
    return ((bitField0_ & 0x00000200) != 0);
  }
  @java.lang.Override
  public boolean getIsShort() {
    return isShort_;
  }
  final void setIsShort(boolean value) {
    bitField0_ |= 0x00000200;
    isShort_ = value;
  }
  final void clearIsShort() {
    bitField0_ = (bitField0_ & ~0x00000200);
    isShort_ = false;
  }

  public static final int IS_YESTERDAY_FIELD_NUMBER = 10;
  private boolean isYesterday_;
  @java.lang.Override
  public boolean hasIsYesterday() {
    return ((bitField0_ & 0x00000400) != 0);
  }
  @java.lang.Override
  public boolean getIsYesterday() {
    return isYesterday_;
  }
  final void setIsYesterday(boolean value) {
    bitField0_ |= 0x00000400;
    isYesterday_ = value;
  }
  final void clearIsYesterday() {
    bitField0_ = (bitField0_ & ~0x00000400);
    isYesterday_ = false;
  }

  public static final int SPECULATION_TYPE_FIELD_NUMBER = 11;
  private int speculationType_;
  @java.lang.Override
  public boolean hasSpeculationType() {
    return ((bitField0_ & 0x00000800) != 0);
  }
  @java.lang.Override
  public int getSpeculationType() {
    return speculationType_;
  }
  final void setSpeculationType(int value) {
    bitField0_ |= 0x00000800;
    speculationType_ = value;
  }
  final void clearSpeculationType() {
    bitField0_ = (bitField0_ & ~0x00000800);
    speculationType_ = 0;
  }

  public static TradeRouting2$OpenPosition parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TradeRouting2$OpenPosition parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TradeRouting2$OpenPosition parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TradeRouting2$OpenPosition parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TradeRouting2$OpenPosition parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TradeRouting2$OpenPosition parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TradeRouting2$OpenPosition parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static TradeRouting2$OpenPosition parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static TradeRouting2$OpenPosition parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static TradeRouting2$OpenPosition parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static TradeRouting2$OpenPosition parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static TradeRouting2$OpenPosition parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static TradeRouting2$OpenPosition$Builder newBuilder() {
    return (TradeRouting2$OpenPosition$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static TradeRouting2$OpenPosition$Builder newBuilder(TradeRouting2$OpenPosition prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;

  @SuppressWarnings("unchecked")
  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TradeRouting2$OpenPosition();
      }
      case NEW_BUILDER: {
        return new TradeRouting2$OpenPosition$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "id_",
            "uint32Qty_",
            "priceCorrect_",
            "tradeDate_",
            "statementDate_",
            "tradeUtcTime_",
            "isAggregated_",
            "tradeUtcTimestamp_",
            "isShort_",
            "isYesterday_",
            "speculationType_",
            "qty_",
          };
          java.lang.String info =
              "\u0001\f\u0000\u0001\u0001\f\f\u0000\u0000\u0006\u0001\u150f\u0000\u0002\u100b" +
              "\u0001\u0003\u1500\u0003\u0004\u1510\u0004\u0005\u1510\u0005\u0006\u1010\u0006" +
              "\u0007\u1507\b\b\u1009\u0007\t\u1507\t\n\u1007\n\u000b\u100b\u000b\f\u1009\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (TradeRouting2$OpenPosition.class) {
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


  static final TradeRouting2$OpenPosition DEFAULT_INSTANCE;
  static {
    TradeRouting2$OpenPosition defaultInstance = new TradeRouting2$OpenPosition();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      TradeRouting2$OpenPosition.class, defaultInstance);
  }

  public static TradeRouting2$OpenPosition getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
