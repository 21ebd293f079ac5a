/*
 * Read-only accessors for an order-modification message: order id, account id, original and new
 * client order ids, quantities, limit and stop prices, activation, suspension and good-thru times,
 * duration, discretionary offset, extra named attributes and an execution source code. Each
 * optional field pairs a has method with its getter, and each string field also has a ByteString
 * form.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public abstract interface Order2$ModifyOrderOrBuilder extends MessageLiteOrBuilder
{
  public abstract boolean hasOrderId();
  
  public abstract String getOrderId();
  
  public abstract ByteString getOrderIdBytes();
  
  public abstract boolean hasAccountId();
  
  public abstract int getAccountId();
  
  public abstract boolean hasOrigClOrderId();
  
  public abstract String getOrigClOrderId();
  
  public abstract ByteString getOrigClOrderIdBytes();
  
  public abstract boolean hasClOrderId();
  
  public abstract String getClOrderId();
  
  public abstract ByteString getClOrderIdBytes();
  
  /**
   * Deprecated long form of the when time; the Timestamp form below has its own presence check, so
   * the two must be tested separately.
   */
  @Deprecated
  public abstract boolean hasWhenUtcTime();
  
  @Deprecated
  public abstract long getWhenUtcTime();
  
  public abstract boolean hasWhenUtcTimestamp();
  
  public abstract TimestampProto$Timestamp getWhenUtcTimestamp();
  
  /**
   * Deprecated int quantity accessors; the Decimal-typed qty, visibleQty and minVisibleQty
   * accessors follow with their own presence checks.
   */
  @Deprecated
  public abstract boolean hasUint32Qty();
  
  @Deprecated
  public abstract int getUint32Qty();
  
  @Deprecated
  public abstract boolean hasUint32VisibleQty();
  
  @Deprecated
  public abstract int getUint32VisibleQty();
  
  @Deprecated
  public abstract boolean hasUint32MinVisibleQty();
  
  @Deprecated
  public abstract int getUint32MinVisibleQty();
  
  public abstract boolean hasQty();
  
  public abstract DecimalProto$Decimal getQty();
  
  public abstract boolean hasVisibleQty();
  
  public abstract DecimalProto$Decimal getVisibleQty();
  
  public abstract boolean hasMinVisibleQty();
  
  public abstract DecimalProto$Decimal getMinVisibleQty();
  
  public abstract boolean hasScaledLimitPrice();
  
  public abstract long getScaledLimitPrice();
  
  public abstract boolean hasScaledStopPrice();
  
  public abstract long getScaledStopPrice();
  
  @Deprecated
  public abstract boolean hasActivationUtcTime();
  
  @Deprecated
  public abstract long getActivationUtcTime();
  
  public abstract boolean hasActivationUtcTimestamp();
  
  public abstract TimestampProto$Timestamp getActivationUtcTimestamp();
  
  /**
   * A presence check is declared alongside the boolean flag, so an unset flag can be told apart
   * from an explicit false.
   */
  public abstract boolean hasRemoveActivationTime();
  
  public abstract boolean getRemoveActivationTime();
  
  @Deprecated
  public abstract boolean hasSuspensionUtcTime();
  
  @Deprecated
  public abstract long getSuspensionUtcTime();
  
  public abstract boolean hasSuspensionUtcTimestamp();
  
  public abstract TimestampProto$Timestamp getSuspensionUtcTimestamp();
  
  public abstract boolean hasRemoveSuspensionUtcTime();
  
  public abstract boolean getRemoveSuspensionUtcTime();
  
  public abstract boolean hasDuration();
  
  public abstract int getDuration();
  
  /**
   * Good-thru is offered as a long date, a deprecated long time and a Timestamp, each with its own
   * presence check.
   */
  public abstract boolean hasGoodThruDate();
  
  public abstract long getGoodThruDate();
  
  @Deprecated
  public abstract boolean hasGoodThruUtcTime();
  
  @Deprecated
  public abstract long getGoodThruUtcTime();
  
  public abstract boolean hasGoodThruUtcTimestamp();
  
  public abstract TimestampProto$Timestamp getGoodThruUtcTimestamp();
  
  public abstract boolean hasDiscretionaryOffset();
  
  public abstract int getDiscretionaryOffset();
  
  /**
   * Repeated named values, where valid indexes for getExtraAttributes run from zero to
   * getExtraAttributesCount() minus one.
   */
  public abstract List<Shared1$NamedValue> getExtraAttributesList();
  
  public abstract Shared1$NamedValue getExtraAttributes(int index);
  
  public abstract int getExtraAttributesCount();
  
  public abstract boolean hasExecutionSourceCode();
  
  public abstract String getExecutionSourceCode();
  
  public abstract ByteString getExecutionSourceCodeBytes();
}
