/*
 * Builds the link message, which holds a boolean flag, a timestamp, two string ids and a decimal
 * unit count, each with its own presence bit. Getters read the wrapped instance directly. Each
 * mutator calls copyOnWrite() and then passes the value to the message's package-private method of
 * the same name, which stores it and sets or clears that field's bit. Mutators return this, so
 * calls chain before build().
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class Otc1$CashToHedgeOrdersLink$Builder extends
    GeneratedMessageLite.Builder<
      Otc1$CashToHedgeOrdersLink, Otc1$CashToHedgeOrdersLink$Builder>
    implements
    Otc1$CashToHedgeOrdersLinkOrBuilder {
  /**
   * Package-private, so instances come from the message's newBuilder() methods. Because it starts
   * from the default instance, every has method reports false until a field is set.
   */
  Otc1$CashToHedgeOrdersLink$Builder() {
    super(Otc1$CashToHedgeOrdersLink.DEFAULT_INSTANCE);
  }


  @Override
  public boolean hasDeleted() {
    return instance.hasDeleted();
  }
  @Override
  public boolean getDeleted() {
    return instance.getDeleted();
  }
  public Otc1$CashToHedgeOrdersLink$Builder setDeleted(boolean value) {
    // copyOnWrite() must come before each change so that a message already returned by build()
    // does not see later edits.
    copyOnWrite();
    // Even false sets the presence bit, so hasDeleted() turns true; only clearDeleted() resets it.
    instance.setDeleted(value);
    return this;
  }
  public Otc1$CashToHedgeOrdersLink$Builder clearDeleted() {
    copyOnWrite();
    instance.clearDeleted();
    return this;
  }

  @Override
  public boolean hasLinkUtcTimestamp() {
    return instance.hasLinkUtcTimestamp();
  }
  @Override
  public TimestampProto$Timestamp getLinkUtcTimestamp() {
    return instance.getLinkUtcTimestamp();
  }
  public Otc1$CashToHedgeOrdersLink$Builder setLinkUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.setLinkUtcTimestamp(value);
    return this;
  }
  public Otc1$CashToHedgeOrdersLink$Builder setLinkUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    // The nested builder is built here, so later changes to builderForValue are not seen.
    instance.setLinkUtcTimestamp(builderForValue.build());
    return this;
  }
  public Otc1$CashToHedgeOrdersLink$Builder mergeLinkUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    // If a non-default timestamp is already stored, value is merged into a copy of it field by
    // field; otherwise value replaces it. The presence bit is set either way.
    instance.mergeLinkUtcTimestamp(value);
    return this;
  }
  public Otc1$CashToHedgeOrdersLink$Builder clearLinkUtcTimestamp() {
    copyOnWrite();
    instance.clearLinkUtcTimestamp();
    return this;
  }

  @Override
  public boolean hasCashOrderId() {
    return instance.hasCashOrderId();
  }
  @Override
  public String getCashOrderId() {
    // Returns an empty string when unset; use hasCashOrderId() to tell unset from empty.
    return instance.getCashOrderId();
  }
  @Override
  public com.google.protobuf.ByteString
      getCashOrderIdBytes() {
    return instance.getCashOrderIdBytes();
  }
  public Otc1$CashToHedgeOrdersLink$Builder setCashOrderId(
      String value) {
    copyOnWrite();
    instance.setCashOrderId(value);
    return this;
  }
  public Otc1$CashToHedgeOrdersLink$Builder clearCashOrderId() {
    copyOnWrite();
    instance.clearCashOrderId();
    return this;
  }
  public Otc1$CashToHedgeOrdersLink$Builder setCashOrderIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setCashOrderIdBytes(value);
    return this;
  }

  @Override
  public boolean hasHedgeOrderId() {
    return instance.hasHedgeOrderId();
  }
  @Override
  public String getHedgeOrderId() {
    return instance.getHedgeOrderId();
  }
  @Override
  public com.google.protobuf.ByteString
      getHedgeOrderIdBytes() {
    return instance.getHedgeOrderIdBytes();
  }
  public Otc1$CashToHedgeOrdersLink$Builder setHedgeOrderId(
      String value) {
    copyOnWrite();
    instance.setHedgeOrderId(value);
    return this;
  }
  public Otc1$CashToHedgeOrdersLink$Builder clearHedgeOrderId() {
    copyOnWrite();
    instance.clearHedgeOrderId();
    return this;
  }
  public Otc1$CashToHedgeOrdersLink$Builder setHedgeOrderIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setHedgeOrderIdBytes(value);
    return this;
  }

  @Override
  public boolean hasLinkUnits() {
    return instance.hasLinkUnits();
  }
  @Override
  public DecimalProto$Decimal getLinkUnits() {
    return instance.getLinkUnits();
  }
  public Otc1$CashToHedgeOrdersLink$Builder setLinkUnits(DecimalProto$Decimal value) {
    copyOnWrite();
    instance.setLinkUnits(value);
    return this;
  }
  public Otc1$CashToHedgeOrdersLink$Builder setLinkUnits(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    instance.setLinkUnits(builderForValue.build());
    return this;
  }
  public Otc1$CashToHedgeOrdersLink$Builder mergeLinkUnits(DecimalProto$Decimal value) {
    copyOnWrite();
    // This follows the same rule as mergeLinkUtcTimestamp: it merges into a stored non-default
    // decimal and otherwise replaces it.
    instance.mergeLinkUnits(value);
    return this;
  }
  public Otc1$CashToHedgeOrdersLink$Builder clearLinkUnits() {
    copyOnWrite();
    instance.clearLinkUnits();
    return this;
  }
}
