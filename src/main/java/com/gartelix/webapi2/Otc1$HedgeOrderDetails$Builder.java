/*
 * Mutable builder for a hedge order record holding a chain order id string, a deleted flag, a UTC
 * timestamp and two decimal amounts. Each getter reads straight from the wrapped message instance.
 * Each setter, merger and clearer first calls copyOnWrite and then delegates to the matching
 * package-private mutator on that instance. Every mutator returns this, so calls can be chained.
 */
package com.gartelix.webapi2;

public  final class Otc1$HedgeOrderDetails$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder implements
    Otc1$HedgeOrderDetailsOrBuilder {
  /**
   * Starts from the shared default instance; the first copyOnWrite swaps in a private copy, so the
   * default itself is not changed.
   */
  Otc1$HedgeOrderDetails$Builder() {
    super(Otc1$HedgeOrderDetails.DEFAULT_INSTANCE);
  }


  @java.lang.Override
  public boolean hasChainOrderId() {
    // Getters do not copy: they read whatever the current instance holds at the time of the call.
    return ((Otc1$HedgeOrderDetails) instance).hasChainOrderId();
  }
  @java.lang.Override
  public java.lang.String getChainOrderId() {
    return ((Otc1$HedgeOrderDetails) instance).getChainOrderId();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getChainOrderIdBytes() {
    return ((Otc1$HedgeOrderDetails) instance).getChainOrderIdBytes();
  }
  public Otc1$HedgeOrderDetails$Builder setChainOrderId(
      java.lang.String value) {
    // copyOnWrite must come before the mutation; without it, a message already returned by build
    // could see this change, since it may share this instance.
    copyOnWrite();
    ((Otc1$HedgeOrderDetails) instance).setChainOrderId(value);
    return this;
  }
  public Otc1$HedgeOrderDetails$Builder clearChainOrderId() {
    copyOnWrite();
    ((Otc1$HedgeOrderDetails) instance).clearChainOrderId();
    return this;
  }
  public Otc1$HedgeOrderDetails$Builder setChainOrderIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((Otc1$HedgeOrderDetails) instance).setChainOrderIdBytes(value);
    return this;
  }

  /**
   * Paired with getDeleted so callers can tell an unset flag apart from one explicitly set to
   * false.
   */
  @java.lang.Override
  public boolean hasDeleted() {
    return ((Otc1$HedgeOrderDetails) instance).hasDeleted();
  }
  @java.lang.Override
  public boolean getDeleted() {
    return ((Otc1$HedgeOrderDetails) instance).getDeleted();
  }
  public Otc1$HedgeOrderDetails$Builder setDeleted(boolean value) {
    copyOnWrite();
    ((Otc1$HedgeOrderDetails) instance).setDeleted(value);
    return this;
  }
  public Otc1$HedgeOrderDetails$Builder clearDeleted() {
    copyOnWrite();
    ((Otc1$HedgeOrderDetails) instance).clearDeleted();
    return this;
  }

  @java.lang.Override
  public boolean hasHedgeUtcTimestamp() {
    return ((Otc1$HedgeOrderDetails) instance).hasHedgeUtcTimestamp();
  }
  @java.lang.Override
  public TimestampProto$Timestamp getHedgeUtcTimestamp() {
    return ((Otc1$HedgeOrderDetails) instance).getHedgeUtcTimestamp();
  }
  public Otc1$HedgeOrderDetails$Builder setHedgeUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Otc1$HedgeOrderDetails) instance).setHedgeUtcTimestamp(value);
    return this;
    }
  /**
   * Builds builderForValue at call time and stores that message, so later edits to the passed
   * builder do not reach this one.
   */
  public Otc1$HedgeOrderDetails$Builder setHedgeUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    ((Otc1$HedgeOrderDetails) instance).setHedgeUtcTimestamp(builderForValue.build());
    return this;
  }
  /**
   * Unlike set, merge hands the value to the instance's merge routine instead of replacing the
   * stored timestamp outright.
   */
  public Otc1$HedgeOrderDetails$Builder mergeHedgeUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Otc1$HedgeOrderDetails) instance).mergeHedgeUtcTimestamp(value);
    return this;
  }
  /**
   * Clearing goes through copyOnWrite like any other edit, so a message built earlier keeps its
   * timestamp.
   */
  public Otc1$HedgeOrderDetails$Builder clearHedgeUtcTimestamp() {
    copyOnWrite();
    ((Otc1$HedgeOrderDetails) instance).clearHedgeUtcTimestamp();
    return this;
  }

  /**
   * Units and open units follow the same pattern as the timestamp (set, builder-set, merge and
   * clear), each on its own field.
   */
  @java.lang.Override
  public boolean hasUnits() {
    return ((Otc1$HedgeOrderDetails) instance).hasUnits();
  }
  @java.lang.Override
  public DecimalProto$Decimal getUnits() {
    return ((Otc1$HedgeOrderDetails) instance).getUnits();
  }
  public Otc1$HedgeOrderDetails$Builder setUnits(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Otc1$HedgeOrderDetails) instance).setUnits(value);
    return this;
    }
  public Otc1$HedgeOrderDetails$Builder setUnits(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Otc1$HedgeOrderDetails) instance).setUnits(builderForValue.build());
    return this;
  }
  public Otc1$HedgeOrderDetails$Builder mergeUnits(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Otc1$HedgeOrderDetails) instance).mergeUnits(value);
    return this;
  }
  public Otc1$HedgeOrderDetails$Builder clearUnits() {
    copyOnWrite();
    ((Otc1$HedgeOrderDetails) instance).clearUnits();
    return this;
  }

  @java.lang.Override
  public boolean hasOpenUnits() {
    return ((Otc1$HedgeOrderDetails) instance).hasOpenUnits();
  }
  @java.lang.Override
  public DecimalProto$Decimal getOpenUnits() {
    return ((Otc1$HedgeOrderDetails) instance).getOpenUnits();
  }
  public Otc1$HedgeOrderDetails$Builder setOpenUnits(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Otc1$HedgeOrderDetails) instance).setOpenUnits(value);
    return this;
    }
  public Otc1$HedgeOrderDetails$Builder setOpenUnits(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Otc1$HedgeOrderDetails) instance).setOpenUnits(builderForValue.build());
    return this;
  }
  public Otc1$HedgeOrderDetails$Builder mergeOpenUnits(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Otc1$HedgeOrderDetails) instance).mergeOpenUnits(value);
    return this;
  }
  /**
   * Clearing open units leaves units untouched, because each decimal field is cleared on its own.
   */
  public Otc1$HedgeOrderDetails$Builder clearOpenUnits() {
    copyOnWrite();
    ((Otc1$HedgeOrderDetails) instance).clearOpenUnits();
    return this;
  }
}
