package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.ExtendableBuilder;

/**
 * Protobuf type {@code CashOrderDetails}
 */
public final class Otc1$CashOrderDetails$Builder extends
    ExtendableBuilder implements
    Otc1$CashOrderDetailsOrBuilder {
  // Construct using Otc1$CashOrderDetails.newBuilder()
  Otc1$CashOrderDetails$Builder() {
    // Starts from the shared default instance. Each mutator calls copyOnWrite first, so that
    // shared instance, or a message already built from this builder, is never changed in place.
    super(Otc1$CashOrderDetails.DEFAULT_INSTANCE);
  }


  // optional string chain_order_id = 1;
  /**
   * <code>optional string chain_order_id = 1;</code>
   * @return Whether the chainOrderId field is set.
   */
  @Override
  public boolean hasChainOrderId() {
    // Presence comes from a bit, not from the value, so setting the default value still counts as
    // set.
    return ((Otc1$CashOrderDetails) instance).hasChainOrderId();
  }
  /**
   * <code>optional string chain_order_id = 1;</code>
   * @return The chainOrderId.
   */
  @Override
  public java.lang.String getChainOrderId() {
    // Never null; when the field is unset this returns the default value.
    return ((Otc1$CashOrderDetails) instance).getChainOrderId();
  }
  /**
   * <code>optional string chain_order_id = 1;</code>
   * @return The bytes for chainOrderId.
   */
  @Override
  public ByteString
      getChainOrderIdBytes() {
    // Encodes a new UTF-8 ByteString on every call.
    return ((Otc1$CashOrderDetails) instance).getChainOrderIdBytes();
  }
  /**
   * <code>optional string chain_order_id = 1;</code>
   * @param value The chainOrderId to set.
   * @return This builder for chaining.
   */
  public Otc1$CashOrderDetails$Builder setChainOrderId(
      java.lang.String value) {
    // A null value throws NullPointerException before the presence bit is set.
    copyOnWrite();
    ((Otc1$CashOrderDetails) instance).setChainOrderId(value);
    return this;
  }
  /**
   * <code>optional string chain_order_id = 1;</code>
   * @return This builder for chaining.
   */
  public Otc1$CashOrderDetails$Builder clearChainOrderId() {
    // Resets the value to the default instance's value and drops the presence bit.
    copyOnWrite();
    ((Otc1$CashOrderDetails) instance).clearChainOrderId();
    return this;
  }
  /**
   * <code>optional string chain_order_id = 1;</code>
   * @param value The bytes for chainOrderId to set.
   * @return This builder for chaining.
   */
  public Otc1$CashOrderDetails$Builder setChainOrderIdBytes(
      ByteString value) {
    // Decodes the bytes as UTF-8 and sets the presence bit; a null value throws
    // NullPointerException.
    copyOnWrite();
    ((Otc1$CashOrderDetails) instance).setChainOrderIdBytes(value);
    return this;
  }

  // optional bool deleted = 2;
  /**
   * <code>optional bool deleted = 2;</code>
   * @return Whether the deleted field is set.
   */
  @Override
  public boolean hasDeleted() {
    return ((Otc1$CashOrderDetails) instance).hasDeleted();
  }
  /**
   * <code>optional bool deleted = 2;</code>
   * @return The deleted.
   */
  @Override
  public boolean getDeleted() {
    // Returns false when unset; only hasDeleted tells an explicit false from an absent field.
    return ((Otc1$CashOrderDetails) instance).getDeleted();
  }
  /**
   * <code>optional bool deleted = 2;</code>
   * @param value The deleted to set.
   * @return This builder for chaining.
   */
  public Otc1$CashOrderDetails$Builder setDeleted(boolean value) {
    // Marks the field present even when value is false.
    copyOnWrite();
    ((Otc1$CashOrderDetails) instance).setDeleted(value);
    return this;
  }
  /**
   * <code>optional bool deleted = 2;</code>
   * @return This builder for chaining.
   */
  public Otc1$CashOrderDetails$Builder clearDeleted() {
    copyOnWrite();
    ((Otc1$CashOrderDetails) instance).clearDeleted();
    return this;
  }

  // optional int32 account_id = 3;
  /**
   * <code>optional int32 account_id = 3;</code>
   * @return Whether the accountId field is set.
   */
  @Override
  public boolean hasAccountId() {
    return ((Otc1$CashOrderDetails) instance).hasAccountId();
  }
  /**
   * <code>optional int32 account_id = 3;</code>
   * @return The accountId.
   */
  @Override
  public int getAccountId() {
    // Returns 0 when unset; check hasAccountId to tell that apart from an explicit 0.
    return ((Otc1$CashOrderDetails) instance).getAccountId();
  }
  /**
   * <code>optional int32 account_id = 3;</code>
   * @param value The accountId to set.
   * @return This builder for chaining.
   */
  public Otc1$CashOrderDetails$Builder setAccountId(int value) {
    copyOnWrite();
    ((Otc1$CashOrderDetails) instance).setAccountId(value);
    return this;
  }
  /**
   * <code>optional int32 account_id = 3;</code>
   * @return This builder for chaining.
   */
  public Otc1$CashOrderDetails$Builder clearAccountId() {
    copyOnWrite();
    ((Otc1$CashOrderDetails) instance).clearAccountId();
    return this;
  }

  // optional int32 contract_id = 4;
  /**
   * <code>optional int32 contract_id = 4;</code>
   * @return Whether the contractId field is set.
   */
  @Override
  public boolean hasContractId() {
    return ((Otc1$CashOrderDetails) instance).hasContractId();
  }
  /**
   * <code>optional int32 contract_id = 4;</code>
   * @return The contractId.
   */
  @Override
  public int getContractId() {
    return ((Otc1$CashOrderDetails) instance).getContractId();
  }
  /**
   * <code>optional int32 contract_id = 4;</code>
   * @param value The contractId to set.
   * @return This builder for chaining.
   */
  public Otc1$CashOrderDetails$Builder setContractId(int value) {
    copyOnWrite();
    ((Otc1$CashOrderDetails) instance).setContractId(value);
    return this;
  }
  /**
   * <code>optional int32 contract_id = 4;</code>
   * @return This builder for chaining.
   */
  public Otc1$CashOrderDetails$Builder clearContractId() {
    copyOnWrite();
    ((Otc1$CashOrderDetails) instance).clearContractId();
    return this;
  }

  // optional .Timestamp hedge_utc_timestamp = 5;
  /**
   * <code>optional .Timestamp hedge_utc_timestamp = 5;</code>
   * @return Whether the hedgeUtcTimestamp field is set.
   */
  @Override
  public boolean hasHedgeUtcTimestamp() {
    return ((Otc1$CashOrderDetails) instance).hasHedgeUtcTimestamp();
  }
  /**
   * <code>optional .Timestamp hedge_utc_timestamp = 5;</code>
   * @return The hedgeUtcTimestamp.
   */
  @Override
  public TimestampProto$Timestamp getHedgeUtcTimestamp() {
    // Never null; when unset this returns the Timestamp default instance.
    return ((Otc1$CashOrderDetails) instance).getHedgeUtcTimestamp();
  }
  /**
   * <code>optional .Timestamp hedge_utc_timestamp = 5;</code>
   */
  public Otc1$CashOrderDetails$Builder setHedgeUtcTimestamp(TimestampProto$Timestamp value) {
    // A null value throws NullPointerException.
    copyOnWrite();
    ((Otc1$CashOrderDetails) instance).setHedgeUtcTimestamp(value);
    return this;
    }
  /**
   * <code>optional .Timestamp hedge_utc_timestamp = 5;</code>
   */
  public Otc1$CashOrderDetails$Builder setHedgeUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    // The value is built at call time, so later edits to builderForValue do not reach this field.
    copyOnWrite();
    ((Otc1$CashOrderDetails) instance).setHedgeUtcTimestamp(builderForValue.build());
    return this;
  }
  /**
   * <code>optional .Timestamp hedge_utc_timestamp = 5;</code>
   */
  public Otc1$CashOrderDetails$Builder mergeHedgeUtcTimestamp(TimestampProto$Timestamp value) {
    // If the field is unset or holds the default instance, value replaces it. Otherwise the fields
    // set in value are merged over the current message without an initialization check. Both paths
    // mark the field present.
    copyOnWrite();
    ((Otc1$CashOrderDetails) instance).mergeHedgeUtcTimestamp(value);
    return this;
  }
  /**
   * <code>optional .Timestamp hedge_utc_timestamp = 5;</code>
   */
  public Otc1$CashOrderDetails$Builder clearHedgeUtcTimestamp() {
    // Drops the stored message and the presence bit; the getter then returns the default instance
    // again.
    copyOnWrite();
    ((Otc1$CashOrderDetails) instance).clearHedgeUtcTimestamp();
    return this;
  }

  // optional .Decimal units = 6;
  /**
   * <code>optional .Decimal units = 6;</code>
   * @return Whether the units field is set.
   */
  @Override
  public boolean hasUnits() {
    return ((Otc1$CashOrderDetails) instance).hasUnits();
  }
  /**
   * <code>optional .Decimal units = 6;</code>
   * @return The units.
   */
  @Override
  public DecimalProto$Decimal getUnits() {
    // Same rules as hedgeUtcTimestamp: never null, and the default instance when unset.
    return ((Otc1$CashOrderDetails) instance).getUnits();
  }
  /**
   * <code>optional .Decimal units = 6;</code>
   */
  public Otc1$CashOrderDetails$Builder setUnits(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Otc1$CashOrderDetails) instance).setUnits(value);
    return this;
    }
  /**
   * <code>optional .Decimal units = 6;</code>
   */
  public Otc1$CashOrderDetails$Builder setUnits(
      DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Otc1$CashOrderDetails) instance).setUnits(builderForValue.build());
    return this;
  }
  /**
   * <code>optional .Decimal units = 6;</code>
   */
  public Otc1$CashOrderDetails$Builder mergeUnits(DecimalProto$Decimal value) {
    // Merges the same way mergeHedgeUtcTimestamp does.
    copyOnWrite();
    ((Otc1$CashOrderDetails) instance).mergeUnits(value);
    return this;
  }
  /**
   * <code>optional .Decimal units = 6;</code>
   */
  public Otc1$CashOrderDetails$Builder clearUnits() {
    copyOnWrite();
    ((Otc1$CashOrderDetails) instance).clearUnits();
    return this;
  }
}
