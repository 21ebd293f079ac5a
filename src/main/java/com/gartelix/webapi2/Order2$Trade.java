package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class Order2$Trade extends
    GeneratedMessageLite<
        Order2$Trade, Order2$Trade$Builder> implements
    Order2$TradeOrBuilder {
  private Order2$Trade() {
    tradeId_ = "";
    tradeCounterparty_ = "";
    legExecutionId_ = "";
    tradeMatchId_ = "";
  }
  private int bitField0_;
  public static final int TRADE_ID_FIELD_NUMBER = 1;
  private java.lang.String tradeId_;
  /**
   * <pre>
   * ID of the trade
   * </pre>
   *
   * @return Whether the tradeId field is set.
   */
  @java.lang.Override
  public boolean hasTradeId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <pre>
   * ID of the trade
   * </pre>
   *
   * @return The tradeId.
   */
  @java.lang.Override
  public java.lang.String getTradeId() {
    return tradeId_;
  }
  /**
   * <pre>
   * ID of the trade
   * </pre>
   *
   * @return The bytes for tradeId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTradeIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(tradeId_);
  }
  /**
   * <pre>
   * ID of the trade
   * </pre>
   *
   * @param value The tradeId to set.
   */
  final void setTradeId(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00000001;
    tradeId_ = value;
  }
  /**
   * <pre>
   * ID of the trade
   * </pre>
   */
  final void clearTradeId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    tradeId_ = getDefaultInstance().getTradeId();
  }
  /**
   * <pre>
   * ID of the trade
   * </pre>
   *
   * @param value The bytes for tradeId to set.
   */
  final void setTradeIdBytes(
      com.google.protobuf.ByteString value) {
    tradeId_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int CONTRACT_ID_FIELD_NUMBER = 2;
  private int contractId_;
  /**
   * @return Whether the contractId field is set.
   */
  @java.lang.Override
  public boolean hasContractId() {
    return ((bitField0_ & 0x00000002) != 0);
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
      bitField0_ |= 0x00000002;
    contractId_ = value;
  }
  final void clearContractId() {
    bitField0_ = (bitField0_ & ~0x00000002);
    contractId_ = 0;
  }

  public static final int STATEMENT_DATE_FIELD_NUMBER = 3;
  private long statementDate_;
  /**
   * @return Whether the statementDate field is set.
   */
  @java.lang.Override
  public boolean hasStatementDate() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * @return The statementDate.
   */
  @java.lang.Override
  public long getStatementDate() {
    return statementDate_;
  }
  /**
   * @param value The statementDate to set.
   */
  final void setStatementDate(long value) {
      bitField0_ |= 0x00000004;
    statementDate_ = value;
  }
  final void clearStatementDate() {
    bitField0_ = (bitField0_ & ~0x00000004);
    statementDate_ = 0L;
  }

  public static final int TRADE_UTC_TIME_FIELD_NUMBER = 4;
  private long tradeUtcTime_;
  /**
   * <pre>
   * Deprecated field.
   * </pre>
   *
   * @return Whether the tradeUtcTime field is set.
   */
  @java.lang.Override
  @java.lang.Deprecated
  public boolean hasTradeUtcTime() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <pre>
   * Deprecated field.
   * </pre>
   *
   * @return The tradeUtcTime.
   */
  @java.lang.Override
  @java.lang.Deprecated
  public long getTradeUtcTime() {
    return tradeUtcTime_;
  }
  /**
   * <pre>
   * Deprecated field.
   * </pre>
   *
   * @param value The tradeUtcTime to set.
   */
  final void setTradeUtcTime(long value) {
      bitField0_ |= 0x00000008;
    tradeUtcTime_ = value;
  }
  /**
   * <pre>
   * Deprecated field.
   * </pre>
   */
  final void clearTradeUtcTime() {
    bitField0_ = (bitField0_ & ~0x00000008);
    tradeUtcTime_ = 0L;
  }

  public static final int TRADE_UTC_TIMESTAMP_FIELD_NUMBER = 12;
  private com.gartelix.webapi2.TimestampProto$Timestamp tradeUtcTimestamp_;
  /**
   * @return Whether the tradeUtcTimestamp field is set.
   */
  @java.lang.Override
  public boolean hasTradeUtcTimestamp() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * @return The tradeUtcTimestamp.
   */
  @java.lang.Override
  public com.gartelix.webapi2.TimestampProto$Timestamp getTradeUtcTimestamp() {
    return tradeUtcTimestamp_ == null ? com.gartelix.webapi2.TimestampProto$Timestamp.getDefaultInstance() : tradeUtcTimestamp_;
  }
  /**
   * @param value The tradeUtcTimestamp to set.
   */
  final void setTradeUtcTimestamp(com.gartelix.webapi2.TimestampProto$Timestamp value) {
    value.getClass();
  tradeUtcTimestamp_ = value;
      bitField0_ |= 0x00000010;
    }
  final void mergeTradeUtcTimestamp(com.gartelix.webapi2.TimestampProto$Timestamp value) {
    value.getClass();
  if (tradeUtcTimestamp_ != null &&
        tradeUtcTimestamp_ != com.gartelix.webapi2.TimestampProto$Timestamp.getDefaultInstance()) {
      tradeUtcTimestamp_ =
        com.gartelix.webapi2.TimestampProto$Timestamp.newBuilder(tradeUtcTimestamp_).mergeFrom(value).buildPartial();
    } else {
      tradeUtcTimestamp_ = value;
    }
    bitField0_ |= 0x00000010;
  }
  final void clearTradeUtcTimestamp() {  tradeUtcTimestamp_ = null;
    bitField0_ = (bitField0_ & ~0x00000010);
  }

  public static final int TRADE_DATE_FIELD_NUMBER = 5;
  private long tradeDate_;
  /**
   * @return Whether the tradeDate field is set.
   */
  @java.lang.Override
  public boolean hasTradeDate() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * @return The tradeDate.
   */
  @java.lang.Override
  public long getTradeDate() {
    return tradeDate_;
  }
  /**
   * @param value The tradeDate to set.
   */
  final void setTradeDate(long value) {
      bitField0_ |= 0x00000020;
    tradeDate_ = value;
  }
  final void clearTradeDate() {
    bitField0_ = (bitField0_ & ~0x00000020);
    tradeDate_ = 0L;
  }

  public static final int SCALED_PRICE_FIELD_NUMBER = 6;
  private long scaledPrice_;
  /**
   * @return Whether the scaledPrice field is set.
   */
  @java.lang.Override
  public boolean hasScaledPrice() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  /**
   * @return The scaledPrice.
   */
  @java.lang.Override
  public long getScaledPrice() {
    return scaledPrice_;
  }
  /**
   * @param value The scaledPrice to set.
   */
  final void setScaledPrice(long value) {
      bitField0_ |= 0x00000040;
    scaledPrice_ = value;
  }
  final void clearScaledPrice() {
    bitField0_ = (bitField0_ & ~0x00000040);
    scaledPrice_ = 0L;
  }

  public static final int PRICE_CORRECT_FIELD_NUMBER = 13;
  private double priceCorrect_;
  /**
   * @return Whether the priceCorrect field is set.
   */
  @java.lang.Override
  public boolean hasPriceCorrect() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  /**
   * @return The priceCorrect.
   */
  @java.lang.Override
  public double getPriceCorrect() {
    return priceCorrect_;
  }
  /**
   * @param value The priceCorrect to set.
   */
  final void setPriceCorrect(double value) {
      bitField0_ |= 0x00000080;
    priceCorrect_ = value;
  }
  final void clearPriceCorrect() {
    bitField0_ = (bitField0_ & ~0x00000080);
    priceCorrect_ = 0D;
  }

  public static final int SIDE_FIELD_NUMBER = 7;
  private int side_;
  /**
   * @return Whether the side field is set.
   */
  @java.lang.Override
  public boolean hasSide() {
    return ((bitField0_ & 0x00000100) != 0);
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
      bitField0_ |= 0x00000100;
    side_ = value;
  }
  final void clearSide() {
    bitField0_ = (bitField0_ & ~0x00000100);
    side_ = 0;
  }

  public static final int UINT32_QTY_FIELD_NUMBER = 8;
  private int uint32Qty_;
  /**
   * <pre>
   * Deprecated field.
   * </pre>
   *
   * @return Whether the uint32Qty field is set.
   */
  @java.lang.Override
  @java.lang.Deprecated
  public boolean hasUint32Qty() {
    return ((bitField0_ & 0x00000200) != 0);
  }
  /**
   * <pre>
   * Deprecated field.
   * </pre>
   *
   * @return The uint32Qty.
   */
  @java.lang.Override
  @java.lang.Deprecated
  public int getUint32Qty() {
    return uint32Qty_;
  }
  /**
   * <pre>
   * Deprecated field.
   * </pre>
   *
   * @param value The uint32Qty to set.
   */
  final void setUint32Qty(int value) {
      bitField0_ |= 0x00000200;
    uint32Qty_ = value;
  }
  /**
   * <pre>
   * Deprecated field.
   * </pre>
   */
  final void clearUint32Qty() {
    bitField0_ = (bitField0_ & ~0x00000200);
    uint32Qty_ = 0;
  }

  public static final int QTY_FIELD_NUMBER = 16;
  private com.gartelix.webapi2.DecimalProto$Decimal qty_;
  /**
   * @return Whether the qty field is set.
   */
  @java.lang.Override
  public boolean hasQty() {
    return ((bitField0_ & 0x00000400) != 0);
  }
  /**
   * @return The qty.
   */
  @java.lang.Override
  public com.gartelix.webapi2.DecimalProto$Decimal getQty() {
    return qty_ == null ? com.gartelix.webapi2.DecimalProto$Decimal.getDefaultInstance() : qty_;
  }
  /**
   * @param value The qty to set.
   */
  final void setQty(com.gartelix.webapi2.DecimalProto$Decimal value) {
    value.getClass();
  qty_ = value;
      bitField0_ |= 0x00000400;
    }
  final void mergeQty(com.gartelix.webapi2.DecimalProto$Decimal value) {
    value.getClass();
  if (qty_ != null &&
        qty_ != com.gartelix.webapi2.DecimalProto$Decimal.getDefaultInstance()) {
      qty_ =
        com.gartelix.webapi2.DecimalProto$Decimal.newBuilder(qty_).mergeFrom(value).buildPartial();
    } else {
      qty_ = value;
    }
    bitField0_ |= 0x00000400;
  }
  final void clearQty() {  qty_ = null;
    bitField0_ = (bitField0_ & ~0x00000400);
  }

  public static final int TRADE_COUNTERPARTY_FIELD_NUMBER = 9;
  private java.lang.String tradeCounterparty_;
  /**
   * @return Whether the tradeCounterparty field is set.
   */
  @java.lang.Override
  public boolean hasTradeCounterparty() {
    return ((bitField0_ & 0x00000800) != 0);
  }
  /**
   * @return The tradeCounterparty.
   */
  @java.lang.Override
  public java.lang.String getTradeCounterparty() {
    return tradeCounterparty_;
  }
  /**
   * @return The bytes for tradeCounterparty.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTradeCounterpartyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(tradeCounterparty_);
  }
  /**
   * @param value The tradeCounterparty to set.
   */
  final void setTradeCounterparty(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00000800;
    tradeCounterparty_ = value;
  }
  final void clearTradeCounterparty() {
    bitField0_ = (bitField0_ & ~0x00000800);
    tradeCounterparty_ = getDefaultInstance().getTradeCounterparty();
  }
  /**
   * @param value The bytes for tradeCounterparty to set.
   */
  final void setTradeCounterpartyBytes(
      com.google.protobuf.ByteString value) {
    tradeCounterparty_ = value.toStringUtf8();
    bitField0_ |= 0x00000800;
  }

  public static final int IS_AGGRESSIVE_FIELD_NUMBER = 10;
  private boolean isAggressive_;
  /**
   * @return Whether the isAggressive field is set.
   */
  @java.lang.Override
  public boolean hasIsAggressive() {
    return ((bitField0_ & 0x00001000) != 0);
  }
  /**
   * @return The isAggressive.
   */
  @java.lang.Override
  public boolean getIsAggressive() {
    return isAggressive_;
  }
  /**
   * @param value The isAggressive to set.
   */
  final void setIsAggressive(boolean value) {
      bitField0_ |= 0x00001000;
    isAggressive_ = value;
  }
  final void clearIsAggressive() {
    bitField0_ = (bitField0_ & ~0x00001000);
    isAggressive_ = false;
  }

  public static final int LEG_EXECUTION_ID_FIELD_NUMBER = 11;
  private java.lang.String legExecutionId_;
  /**
   * @return Whether the legExecutionId field is set.
   */
  @java.lang.Override
  public boolean hasLegExecutionId() {
    return ((bitField0_ & 0x00002000) != 0);
  }
  /**
   * @return The legExecutionId.
   */
  @java.lang.Override
  public java.lang.String getLegExecutionId() {
    return legExecutionId_;
  }
  /**
   * @return The bytes for legExecutionId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getLegExecutionIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(legExecutionId_);
  }
  /**
   * @param value The legExecutionId to set.
   */
  final void setLegExecutionId(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00002000;
    legExecutionId_ = value;
  }
  final void clearLegExecutionId() {
    bitField0_ = (bitField0_ & ~0x00002000);
    legExecutionId_ = getDefaultInstance().getLegExecutionId();
  }
  /**
   * @param value The bytes for legExecutionId to set.
   */
  final void setLegExecutionIdBytes(
      com.google.protobuf.ByteString value) {
    legExecutionId_ = value.toStringUtf8();
    bitField0_ |= 0x00002000;
  }

  public static final int OPEN_CLOSE_EFFECT_FIELD_NUMBER = 14;
  private int openCloseEffect_;
  /**
   * @return Whether the openCloseEffect field is set.
   */
  @java.lang.Override
  public boolean hasOpenCloseEffect() {
    return ((bitField0_ & 0x00004000) != 0);
  }
  /**
   * @return The openCloseEffect.
   */
  @java.lang.Override
  public int getOpenCloseEffect() {
    return openCloseEffect_;
  }
  /**
   * @param value The openCloseEffect to set.
   */
  final void setOpenCloseEffect(int value) {
      bitField0_ |= 0x00004000;
    openCloseEffect_ = value;
  }
  final void clearOpenCloseEffect() {
    bitField0_ = (bitField0_ & ~0x00004000);
    openCloseEffect_ = 0;
  }

  public static final int SPECULATION_TYPE_FIELD_NUMBER = 15;
  private int speculationType_;
  /**
   * @return Whether the speculationType field is set.
   */
  @java.lang.Override
  public boolean hasSpeculationType() {
    return ((bitField0_ & 0x00008000) != 0);
  }
  /**
   * @return The speculationType.
   */
  @java.lang.Override
  public int getSpeculationType() {
    return speculationType_;
  }
  /**
   * @param value The speculationType to set.
   */
  final void setSpeculationType(int value) {
      bitField0_ |= 0x00008000;
    speculationType_ = value;
  }
  final void clearSpeculationType() {
    bitField0_ = (bitField0_ & ~0x00008000);
    speculationType_ = 0;
  }

  public static final int TRADE_MATCH_ID_FIELD_NUMBER = 17;
  private java.lang.String tradeMatchId_;
  /**
   * <pre>
   * Trade matching number
   * </pre>
   *
   * @return Whether the tradeMatchId field is set.
   */
  @java.lang.Override
  public boolean hasTradeMatchId() {
    return ((bitField0_ & 0x00010000) != 0);
  }
  /**
   * <pre>
   * Trade matching number
   * </pre>
   *
   * @return The tradeMatchId.
   */
  @java.lang.Override
  public java.lang.String getTradeMatchId() {
    return tradeMatchId_;
  }
  /**
   * <pre>
   * Trade matching number
   * </pre>
   *
   * @return The bytes for tradeMatchId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTradeMatchIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(tradeMatchId_);
  }
  /**
   * <pre>
   * Trade matching number
   * </pre>
   *
   * @param value The tradeMatchId to set.
   */
  final void setTradeMatchId(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00010000;
    tradeMatchId_ = value;
  }
  /**
   * <pre>
   * Trade matching number
   * </pre>
   */
  final void clearTradeMatchId() {
    bitField0_ = (bitField0_ & ~0x00010000);
    tradeMatchId_ = getDefaultInstance().getTradeMatchId();
  }
  /**
   * <pre>
   * Trade matching number
   * </pre>
   *
   * @param value The bytes for tradeMatchId to set.
   */
  final void setTradeMatchIdBytes(
      com.google.protobuf.ByteString value) {
    tradeMatchId_ = value.toStringUtf8();
    bitField0_ |= 0x00010000;
  }

  public static com.gartelix.webapi2.Order2$Trade parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Order2$Trade parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Order2$Trade parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Order2$Trade parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Order2$Trade parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Order2$Trade parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Order2$Trade parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Order2$Trade parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.Order2$Trade parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Order2$Trade parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.Order2$Trade parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Order2$Trade parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Order2$Trade$Builder newBuilder() {
    return (Order2$Trade$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Order2$Trade$Builder newBuilder(com.gartelix.webapi2.Order2$Trade prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  // 2 means not yet computed; 0 and 1 are the cached result
  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.gartelix.webapi2.Order2$Trade();
      }
      case NEW_BUILDER: {
        return new Order2$Trade$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "tradeId_",
            "contractId_",
            "statementDate_",
            "tradeUtcTime_",
            "tradeDate_",
            "scaledPrice_",
            "side_",
            "uint32Qty_",
            "tradeCounterparty_",
            "isAggressive_",
            "legExecutionId_",
            "tradeUtcTimestamp_",
            "priceCorrect_",
            "openCloseEffect_",
            "speculationType_",
            "qty_",
            "tradeMatchId_",
          };
          // Field layout descriptor for the lite runtime, referring to the names above by position
          java.lang.String info =
              "\u0001\u0011\0\u0001\u0001\u0011\u0011\0\0\b\u0001\u1508\0\u0002\u150b\u0001\u0003" +
              "\u1510\u0002\u0004\u1010\u0003\u0005\u1510\u0005\u0006\u1510\u0006\u0007\u150b\b" +
              "\b\u100b\t\t\u1008\u000b\n\u1007\f\u000b\u1008\r\f\u1509\u0004\r\u1500\u0007" +
              "\u000e\u100b\u000e\u000f\u100b\u000f\u0010\u1009\n\u0011\u1008\u0010";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.gartelix.webapi2.Order2$Trade> parser = PARSER;
        if (parser == null) {
          synchronized (com.gartelix.webapi2.Order2$Trade.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.gartelix.webapi2.Order2$Trade>(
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


  static final com.gartelix.webapi2.Order2$Trade DEFAULT_INSTANCE;
  static {
    com.gartelix.webapi2.Order2$Trade defaultInstance = new com.gartelix.webapi2.Order2$Trade();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      com.gartelix.webapi2.Order2$Trade.class, defaultInstance);
  }

  public static com.gartelix.webapi2.Order2$Trade getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<com.gartelix.webapi2.Order2$Trade> PARSER;

  public static com.google.protobuf.Parser<com.gartelix.webapi2.Order2$Trade> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
