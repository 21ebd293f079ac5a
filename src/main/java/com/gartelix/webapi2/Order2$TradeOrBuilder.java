package com.gartelix.webapi2;

/**
 * Read-only view of a trade message: each optional field has a has-method reporting whether it was
 * explicitly set, separate from its value, so a getter returning zero, false or an empty string
 * cannot by itself distinguish an unset field from one set to that default. Message-typed getters
 * such as getTradeUtcTimestamp and getQty never return null; when unset they return the type's
 * default instance, so callers must use hasTradeUtcTimestamp or hasQty to tell absence apart.
 * Field numbers are not contiguous with declaration order, and tradeUtcTime and uint32Qty are
 * deprecated in favour of tradeUtcTimestamp and qty, which a reader should check first when both
 * may be present. The Bytes variants return the UTF-8 encoding of the corresponding string field.
 */
public interface Order2$TradeOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <pre>
   * ID of the trade
   * </pre>
   *
   * @return Whether the tradeId field is set.
   */
  boolean hasTradeId();
  /**
   * <pre>
   * ID of the trade
   * </pre>
   *
   * @return The tradeId.
   */
  java.lang.String getTradeId();
  /**
   * <pre>
   * ID of the trade
   * </pre>
   *
   * @return The bytes for tradeId.
   */
  com.google.protobuf.ByteString
      getTradeIdBytes();

  /**
   * @return Whether the contractId field is set.
   */
  boolean hasContractId();
  /**
   * @return The contractId.
   */
  int getContractId();

  /**
   * @return Whether the statementDate field is set.
   */
  boolean hasStatementDate();
  /**
   * @return The statementDate.
   */
  long getStatementDate();

  /**
   * <pre>
   * Deprecated field.
   * </pre>
   *
   * @return Whether the tradeUtcTime field is set.
   */
  @java.lang.Deprecated boolean hasTradeUtcTime();
  /**
   * <pre>
   * Deprecated field.
   * </pre>
   *
   * @return The tradeUtcTime.
   */
  @java.lang.Deprecated long getTradeUtcTime();

  /**
   * @return Whether the tradeUtcTimestamp field is set.
   */
  boolean hasTradeUtcTimestamp();
  /**
   * @return The tradeUtcTimestamp.
   */
  com.gartelix.webapi2.TimestampProto$Timestamp getTradeUtcTimestamp();

  /**
   * @return Whether the tradeDate field is set.
   */
  boolean hasTradeDate();
  /**
   * @return The tradeDate.
   */
  long getTradeDate();

  /**
   * @return Whether the scaledPrice field is set.
   */
  boolean hasScaledPrice();
  /**
   * @return The scaledPrice.
   */
  long getScaledPrice();

  /**
   * @return Whether the priceCorrect field is set.
   */
  boolean hasPriceCorrect();
  /**
   * @return The priceCorrect.
   */
  double getPriceCorrect();

  /**
   * @return Whether the side field is set.
   */
  boolean hasSide();
  /**
   * @return The side.
   */
  int getSide();

  /**
   * <pre>
   * Deprecated field.
   * </pre>
   *
   * @return Whether the uint32Qty field is set.
   */
  @java.lang.Deprecated boolean hasUint32Qty();
  /**
   * <pre>
   * Deprecated field.
   * </pre>
   *
   * @return The uint32Qty.
   */
  @java.lang.Deprecated int getUint32Qty();

  /**
   * @return Whether the qty field is set.
   */
  boolean hasQty();
  /**
   * @return The qty.
   */
  com.gartelix.webapi2.DecimalProto$Decimal getQty();

  /**
   * @return Whether the tradeCounterparty field is set.
   */
  boolean hasTradeCounterparty();
  /**
   * @return The tradeCounterparty.
   */
  java.lang.String getTradeCounterparty();
  /**
   * @return The bytes for tradeCounterparty.
   */
  com.google.protobuf.ByteString
      getTradeCounterpartyBytes();

  /**
   * @return Whether the isAggressive field is set.
   */
  boolean hasIsAggressive();
  /**
   * @return The isAggressive.
   */
  boolean getIsAggressive();

  /**
   * @return Whether the legExecutionId field is set.
   */
  boolean hasLegExecutionId();
  /**
   * @return The legExecutionId.
   */
  java.lang.String getLegExecutionId();
  /**
   * @return The bytes for legExecutionId.
   */
  com.google.protobuf.ByteString
      getLegExecutionIdBytes();

  /**
   * @return Whether the openCloseEffect field is set.
   */
  boolean hasOpenCloseEffect();
  /**
   * @return The openCloseEffect.
   */
  int getOpenCloseEffect();

  /**
   * @return Whether the speculationType field is set.
   */
  boolean hasSpeculationType();
  /**
   * @return The speculationType.
   */
  int getSpeculationType();

  /**
   * <pre>
   * Trade matching number
   * </pre>
   *
   * @return Whether the tradeMatchId field is set.
   */
  boolean hasTradeMatchId();
  /**
   * <pre>
   * Trade matching number
   * </pre>
   *
   * @return The tradeMatchId.
   */
  java.lang.String getTradeMatchId();
  /**
   * <pre>
   * Trade matching number
   * </pre>
   *
   * @return The bytes for tradeMatchId.
   */
  com.google.protobuf.ByteString
      getTradeMatchIdBytes();
}
