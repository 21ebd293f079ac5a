/*
 * Read-only accessors for one leg description, where each field has a has-method that tells
 * whether it was set and a getter for its value. In the message class, an unset message field
 * reads as its default instance and an unset number reads as zero, so check the has-method before
 * trusting a getter.
 */
package com.gartelix.webapi2;

public interface Strategy2$LimitOrderLegDescriptionOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasNodeIndex();
  int getNodeIndex();

  boolean hasPrimaryOrderLimit();
  Strategy2$PrimaryOrdersLimit getPrimaryOrderLimit();

  boolean hasPrimaryOrderSniper();
  Strategy2$PrimaryOrdersSniper getPrimaryOrderSniper();

  boolean hasSecondaryOrdersLimit();
  Strategy2$SecondaryOrdersLimit getSecondaryOrdersLimit();

  boolean hasSecondaryOrdersMarket();
  Strategy2$SecondaryOrdersMarket getSecondaryOrdersMarket();

  boolean hasSecondaryOrdersPayup();
  Strategy2$SecondaryOrdersPayUp getSecondaryOrdersPayup();

  boolean hasSecondaryOrdersTrailing();
  Strategy2$SecondaryOrdersTrailing getSecondaryOrdersTrailing();

  boolean hasProportionalExecutionRatio();
  double getProportionalExecutionRatio();

  boolean hasVolumeMultiplier();
  double getVolumeMultiplier();

  /**
   * Both accessors are deprecated, and the decimal work threshold below is a separate field.
   */
  @java.lang.Deprecated boolean hasUint32WorkThreshold();
  @java.lang.Deprecated int getUint32WorkThreshold();

  boolean hasWorkThreshold();
  DecimalProto$Decimal getWorkThreshold();
}
