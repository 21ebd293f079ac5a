package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Mutable front for RFQRequest. Reads go straight to the wrapped instance. Every write first calls
 * copyOnWrite, so a message already returned by build(), or the shared default, is never changed.
 */
public final class MarketData2$RFQRequest$Builder
    extends Builder<MarketData2$RFQRequest, MarketData2$RFQRequest$Builder> implements MarketData2$RFQRequestOrBuilder {
  // Construct using com.gartelix.webapi2.MarketData2$RFQRequest.newBuilder()
  MarketData2$RFQRequest$Builder() {
    // Starts out wrapping the shared default instance. The first setter replaces it with a private
    // copy.
    super(MarketData2$RFQRequest.DEFAULT_INSTANCE);
  }

  @Override
  public boolean hasClientRequestId() {
    return ((MarketData2$RFQRequest) this.instance).hasClientRequestId();
  }

  @Override
  public int getClientRequestId() {
    // Returns 0 when unset, the same as after clearClientRequestId. Check hasClientRequestId to
    // tell unset from an explicit 0.
    return ((MarketData2$RFQRequest) this.instance).getClientRequestId();
  }

  public MarketData2$RFQRequest$Builder setClientRequestId(int value) {
    // This must run before the write, or the change would reach messages built earlier from this
    // builder.
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).setClientRequestId(value);
    return this;
  }

  /**
   * Resets the value to 0 and drops the presence bit, so hasClientRequestId becomes false.
   */
  public MarketData2$RFQRequest$Builder clearClientRequestId() {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).clearClientRequestId();
    return this;
  }

  @Override
  public boolean hasAccountId() {
    return ((MarketData2$RFQRequest) this.instance).hasAccountId();
  }

  @Override
  public int getAccountId() {
    return ((MarketData2$RFQRequest) this.instance).getAccountId();
  }

  public MarketData2$RFQRequest$Builder setAccountId(int value) {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).setAccountId(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder clearAccountId() {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).clearAccountId();
    return this;
  }

  @Override
  public boolean hasContractId() {
    return ((MarketData2$RFQRequest) this.instance).hasContractId();
  }

  @Override
  public int getContractId() {
    return ((MarketData2$RFQRequest) this.instance).getContractId();
  }

  public MarketData2$RFQRequest$Builder setContractId(int value) {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).setContractId(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder clearContractId() {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).clearContractId();
    return this;
  }

  @Override
  public boolean hasIsManual() {
    return ((MarketData2$RFQRequest) this.instance).hasIsManual();
  }

  @Override
  public boolean getIsManual() {
    return ((MarketData2$RFQRequest) this.instance).getIsManual();
  }

  /**
   * Setting false still marks the field present. Only clearIsManual makes hasIsManual false.
   */
  public MarketData2$RFQRequest$Builder setIsManual(boolean value) {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).setIsManual(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder clearIsManual() {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).clearIsManual();
    return this;
  }

  @Override
  public boolean hasSide() {
    return ((MarketData2$RFQRequest) this.instance).hasSide();
  }

  @Override
  public int getSide() {
    return ((MarketData2$RFQRequest) this.instance).getSide();
  }

  public MarketData2$RFQRequest$Builder setSide(int value) {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).setSide(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder clearSide() {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).clearSide();
    return this;
  }

  @Override
  public boolean hasSize() {
    return ((MarketData2$RFQRequest) this.instance).hasSize();
  }

  @Override
  public DecimalProto$Decimal getSize() {
    // Never null. An unset size yields the Decimal default instance, so use hasSize to test
    // presence.
    return ((MarketData2$RFQRequest) this.instance).getSize();
  }

  /**
   * A null value throws NullPointerException and leaves the stored size and its presence bit
   * unchanged.
   */
  public MarketData2$RFQRequest$Builder setSize(DecimalProto$Decimal value) {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).setSize(value);
    return this;
  }

  /**
   * The passed builder is built once, here. Later edits to it do not reach this message.
   */
  public MarketData2$RFQRequest$Builder setSize(DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).setSize((DecimalProto$Decimal) builderForValue.build());
    return this;
  }

  /**
   * If size is unset or is the default instance, value replaces it. Otherwise the fields set in
   * value overwrite those in the current size. Either way hasSize becomes true.
   */
  public MarketData2$RFQRequest$Builder mergeSize(DecimalProto$Decimal value) {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).mergeSize(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder clearSize() {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).clearSize();
    return this;
  }

  @Override
  public boolean hasExecutionUtcTimestamp() {
    return ((MarketData2$RFQRequest) this.instance).hasExecutionUtcTimestamp();
  }

  @Override
  public TimestampProto$Timestamp getExecutionUtcTimestamp() {
    return ((MarketData2$RFQRequest) this.instance).getExecutionUtcTimestamp();
  }

  public MarketData2$RFQRequest$Builder setExecutionUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).setExecutionUtcTimestamp(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder setExecutionUtcTimestamp(TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).setExecutionUtcTimestamp((TimestampProto$Timestamp) builderForValue.build());
    return this;
  }

  /**
   * Follows the same rule as mergeSize: an unset timestamp is replaced, and a set one has the
   * fields of value merged in.
   */
  public MarketData2$RFQRequest$Builder mergeExecutionUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).mergeExecutionUtcTimestamp(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder clearExecutionUtcTimestamp() {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).clearExecutionUtcTimestamp();
    return this;
  }

  @Override
  public boolean hasClientRegulatoryAlgorithmId() {
    return ((MarketData2$RFQRequest) this.instance).hasClientRegulatoryAlgorithmId();
  }

  @Override
  public int getClientRegulatoryAlgorithmId() {
    return ((MarketData2$RFQRequest) this.instance).getClientRegulatoryAlgorithmId();
  }

  public MarketData2$RFQRequest$Builder setClientRegulatoryAlgorithmId(int value) {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).setClientRegulatoryAlgorithmId(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder clearClientRegulatoryAlgorithmId() {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).clearClientRegulatoryAlgorithmId();
    return this;
  }

  @Override
  public boolean hasExpirationUtcTimestamp() {
    return ((MarketData2$RFQRequest) this.instance).hasExpirationUtcTimestamp();
  }

  @Override
  public TimestampProto$Timestamp getExpirationUtcTimestamp() {
    return ((MarketData2$RFQRequest) this.instance).getExpirationUtcTimestamp();
  }

  public MarketData2$RFQRequest$Builder setExpirationUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).setExpirationUtcTimestamp(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder setExpirationUtcTimestamp(TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).setExpirationUtcTimestamp((TimestampProto$Timestamp) builderForValue.build());
    return this;
  }

  public MarketData2$RFQRequest$Builder mergeExpirationUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).mergeExpirationUtcTimestamp(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder clearExpirationUtcTimestamp() {
    copyOnWrite();
    ((MarketData2$RFQRequest) this.instance).clearExpirationUtcTimestamp();
    return this;
  }
}
