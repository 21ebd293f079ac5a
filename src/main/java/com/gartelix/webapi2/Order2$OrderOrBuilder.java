/*
 * Gives read-only access to an order, shared by the message and its builder so code can read
 * either through the same calls. Most single fields come as a has method, which reports whether
 * the field is set, paired with a getter. Repeated fields instead offer a list, a count and an
 * indexed getter. Several fields are marked deprecated and sit beside a field of a message type:
 * long time fields beside Timestamp ones, and int quantity fields beside Decimal ones.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface Order2$OrderOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasAccountId();
  int getAccountId();

  @java.lang.Deprecated boolean hasWhenUtcTime();
  @java.lang.Deprecated long getWhenUtcTime();

  boolean hasWhenUtcTimestamp();
  TimestampProto$Timestamp getWhenUtcTimestamp();

  boolean hasContractId();
  int getContractId();

  /**
   * String fields are offered both as a String and in ByteString form, so a caller can take the
   * raw bytes without going through a String.
   */
  boolean hasClOrderId();
  String getClOrderId();
  ByteString
      getClOrderIdBytes();

  boolean hasOrderType();
  int getOrderType();

  /**
   * Execution instructions are held as plain ints rather than enum constants, and the list is a
   * raw List. To get a typed int, call getExecInstructions(index) with an index from 0 to the
   * count minus one.
   */
  List getExecInstructionsList();
  int getExecInstructionsCount();
  int getExecInstructions(int index);

  boolean hasDuration();
  int getDuration();

  boolean hasGoodThruDate();
  long getGoodThruDate();

  boolean hasSide();
  int getSide();

  boolean hasScaledLimitPrice();
  long getScaledLimitPrice();

  boolean hasScaledStopPrice();
  long getScaledStopPrice();

  @java.lang.Deprecated boolean hasUint32Qty();
  @java.lang.Deprecated int getUint32Qty();

  @java.lang.Deprecated boolean hasUint32VisibleQty();
  @java.lang.Deprecated int getUint32VisibleQty();

  @java.lang.Deprecated boolean hasUint32MinVisibleQty();
  @java.lang.Deprecated int getUint32MinVisibleQty();

  boolean hasQty();
  DecimalProto$Decimal getQty();

  boolean hasVisibleQty();
  DecimalProto$Decimal getVisibleQty();

  boolean hasMinVisibleQty();
  DecimalProto$Decimal getMinVisibleQty();

  @java.lang.Deprecated boolean hasIsManual();
  @java.lang.Deprecated boolean getIsManual();

  @java.lang.Deprecated boolean hasIsClose();
  @java.lang.Deprecated boolean getIsClose();

  boolean hasIsAggressive();
  boolean getIsAggressive();

  boolean hasScaledTrailOffset();
  int getScaledTrailOffset();

  boolean hasTrailingPeg();
  int getTrailingPeg();

  @java.lang.Deprecated boolean hasUint32TriggerQty();
  @java.lang.Deprecated int getUint32TriggerQty();

  boolean hasTriggerQty();
  DecimalProto$Decimal getTriggerQty();

  @java.lang.Deprecated boolean hasActivationUtcTime();
  @java.lang.Deprecated long getActivationUtcTime();

  boolean hasActivationUtcTimestamp();
  TimestampProto$Timestamp getActivationUtcTimestamp();

  @java.lang.Deprecated boolean hasSuspensionUtcTime();
  @java.lang.Deprecated long getSuspensionUtcTime();

  boolean hasSuspensionUtcTimestamp();
  TimestampProto$Timestamp getSuspensionUtcTimestamp();

  /**
   * User and extra attributes are repeated message fields, with a list, an indexed getter and a
   * count. They have no has method, since a repeated field is only empty or not.
   */
  List getUserAttributesList();
  UserAttribute2$UserAttribute getUserAttributes(int index);
  int getUserAttributesCount();

  List 
      getExtraAttributesList();
  Shared1$NamedValue getExtraAttributes(int index);
  int getExtraAttributesCount();

  boolean hasAlgoStrategy();
  String getAlgoStrategy();
  ByteString
      getAlgoStrategyBytes();

  @java.lang.Deprecated boolean hasGoodThruUtcTime();
  @java.lang.Deprecated long getGoodThruUtcTime();

  boolean hasGoodThruUtcTimestamp();
  TimestampProto$Timestamp getGoodThruUtcTimestamp();

  boolean hasIsUserAttributeChecked();
  boolean getIsUserAttributeChecked();

  boolean hasStrategyTradingParameters();
  Strategy2$StrategyTradingParameters getStrategyTradingParameters();

  boolean hasOpenCloseInstruction();
  int getOpenCloseInstruction();

  boolean hasSpeculationType();
  int getSpeculationType();

  boolean hasDiscretionaryOffset();
  int getDiscretionaryOffset();

  boolean hasContributorId();
  String getContributorId();
  ByteString
      getContributorIdBytes();

  boolean hasExecutionSourceCode();
  String getExecutionSourceCode();
  ByteString
      getExecutionSourceCodeBytes();

  boolean hasCrossOrderParameters();
  Order2$CrossOrderParameters getCrossOrderParameters();
}
