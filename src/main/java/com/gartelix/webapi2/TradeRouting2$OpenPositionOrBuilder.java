/*
 * Declares read access to an open position message: each field pairs a has-method, which the
 * message answers from its own presence bit, with a getter that returns zero, false or a default
 * instance while the field is unset.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TradeRouting2$OpenPositionOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasId();
  int getId();

  @java.lang.Deprecated boolean hasUint32Qty();
  @java.lang.Deprecated int getUint32Qty();

  /**
   * Quantity held as a decimal message, beside the deprecated integer quantity above.
   */
  boolean hasQty();
  DecimalProto$Decimal getQty();

  boolean hasPriceCorrect();
  double getPriceCorrect();

  boolean hasTradeDate();
  long getTradeDate();

  boolean hasStatementDate();
  long getStatementDate();

  @java.lang.Deprecated boolean hasTradeUtcTime();
  @java.lang.Deprecated long getTradeUtcTime();

  /**
   * Trade time held as a timestamp message, beside the deprecated long trade time above.
   */
  boolean hasTradeUtcTimestamp();
  TimestampProto$Timestamp getTradeUtcTimestamp();

  boolean hasIsAggregated();
  boolean getIsAggregated();

  boolean hasIsShort();
  boolean getIsShort();

  boolean hasIsYesterday();
  boolean getIsYesterday();

  boolean hasSpeculationType();
  int getSpeculationType();
}
