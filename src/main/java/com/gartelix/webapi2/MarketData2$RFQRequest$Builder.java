/*
 * Builds an RFQ request message by wrapping a mutable message instance held by the protobuf lite
 * base builder. Each getter reads straight from that instance. Each mutator first calls
 * copyOnWrite() and then hands off to the message's package-private setter, clearer or merger,
 * returning this so calls can be chained. Scalar fields carry separate has-bits. Message fields
 * (size and the two timestamps) are reported as unset when they are cleared.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class MarketData2$RFQRequest$Builder
    extends Builder<MarketData2$RFQRequest, MarketData2$RFQRequest$Builder> implements MarketData2$RFQRequestOrBuilder {
  // Construct using com.gartelix.webapi2.MarketData2$RFQRequest.newBuilder()
  MarketData2$RFQRequest$Builder() {
    // The base builder starts from the shared default instance, so every field begins unset until
    // a setter runs.
    super(MarketData2$RFQRequest.DEFAULT_INSTANCE);
  }

  @Override
  public boolean hasClientRequestId() {
    return this.instance.hasClientRequestId();
  }

  @Override
  public int getClientRequestId() {
    // Returns 0 both when unset and when explicitly set to 0; only hasClientRequestId() tells the
    // two apart.
    return this.instance.getClientRequestId();
  }

  public MarketData2$RFQRequest$Builder setClientRequestId(int value) {
    // copyOnWrite() gives this builder its own mutable copy before the change, so a message
    // already returned by build() is not altered by later setters.
    copyOnWrite();
    this.instance.setClientRequestId(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder clearClientRequestId() {
    copyOnWrite();
    // Clears the has-bit and resets the value to 0, so hasClientRequestId() turns false again.
    this.instance.clearClientRequestId();
    return this;
  }

  @Override
  public boolean hasAccountId() {
    return this.instance.hasAccountId();
  }

  @Override
  public int getAccountId() {
    return this.instance.getAccountId();
  }

  public MarketData2$RFQRequest$Builder setAccountId(int value) {
    copyOnWrite();
    this.instance.setAccountId(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder clearAccountId() {
    copyOnWrite();
    this.instance.clearAccountId();
    return this;
  }

  @Override
  public boolean hasContractId() {
    return this.instance.hasContractId();
  }

  @Override
  public int getContractId() {
    return this.instance.getContractId();
  }

  public MarketData2$RFQRequest$Builder setContractId(int value) {
    copyOnWrite();
    this.instance.setContractId(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder clearContractId() {
    copyOnWrite();
    this.instance.clearContractId();
    return this;
  }

  @Override
  public boolean hasIsManual() {
    return this.instance.hasIsManual();
  }

  @Override
  public boolean getIsManual() {
    // Returns false when unset, the same as an explicit false; use hasIsManual() to distinguish
    // them.
    return this.instance.getIsManual();
  }

  public MarketData2$RFQRequest$Builder setIsManual(boolean value) {
    copyOnWrite();
    this.instance.setIsManual(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder clearIsManual() {
    copyOnWrite();
    this.instance.clearIsManual();
    return this;
  }

  @Override
  public boolean hasSide() {
    return this.instance.hasSide();
  }

  @Override
  public int getSide() {
    return this.instance.getSide();
  }

  /**
   * Any int is stored as given; no range check happens here.
   */
  public MarketData2$RFQRequest$Builder setSide(int value) {
    copyOnWrite();
    this.instance.setSide(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder clearSide() {
    copyOnWrite();
    this.instance.clearSide();
    return this;
  }

  @Override
  public boolean hasSize() {
    return this.instance.hasSize();
  }

  @Override
  public DecimalProto$Decimal getSize() {
    // Never returns null. When size is unset or cleared, the default Decimal instance comes back,
    // so check hasSize() first.
    return this.instance.getSize();
  }

  public MarketData2$RFQRequest$Builder setSize(DecimalProto$Decimal value) {
    copyOnWrite();
    // A null value throws NullPointerException from the message's value.getClass() check, before
    // anything is stored.
    this.instance.setSize(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder setSize(DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    // The given builder is built once, at this call. Changes made to it afterwards do not reach
    // this request unless setSize is called again.
    this.instance.setSize(builderForValue.build());
    return this;
  }

  public MarketData2$RFQRequest$Builder mergeSize(DecimalProto$Decimal value) {
    copyOnWrite();
    // If size is already set to a non-default value, the fields set in value are merged over the
    // current ones. Otherwise value simply replaces it. In both cases the has-bit ends up set.
    this.instance.mergeSize(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder clearSize() {
    copyOnWrite();
    // Stores null and clears the has-bit. getSize() then falls back to the default instance.
    this.instance.clearSize();
    return this;
  }

  @Override
  public boolean hasExecutionUtcTimestamp() {
    return this.instance.hasExecutionUtcTimestamp();
  }

  @Override
  public TimestampProto$Timestamp getExecutionUtcTimestamp() {
    return this.instance.getExecutionUtcTimestamp();
  }

  public MarketData2$RFQRequest$Builder setExecutionUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    this.instance.setExecutionUtcTimestamp(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder setExecutionUtcTimestamp(TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    // Same as the value overload, after building the given builder once at this call.
    this.instance.setExecutionUtcTimestamp(builderForValue.build());
    return this;
  }

  public MarketData2$RFQRequest$Builder mergeExecutionUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    // Merges into an existing non-default execution timestamp; otherwise the given value replaces
    // it.
    this.instance.mergeExecutionUtcTimestamp(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder clearExecutionUtcTimestamp() {
    copyOnWrite();
    this.instance.clearExecutionUtcTimestamp();
    return this;
  }

  @Override
  public boolean hasClientRegulatoryAlgorithmId() {
    return this.instance.hasClientRegulatoryAlgorithmId();
  }

  @Override
  public int getClientRegulatoryAlgorithmId() {
    return this.instance.getClientRegulatoryAlgorithmId();
  }

  public MarketData2$RFQRequest$Builder setClientRegulatoryAlgorithmId(int value) {
    copyOnWrite();
    // Like the other scalar setters, this sets the has-bit even when the value is 0.
    this.instance.setClientRegulatoryAlgorithmId(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder clearClientRegulatoryAlgorithmId() {
    copyOnWrite();
    this.instance.clearClientRegulatoryAlgorithmId();
    return this;
  }

  @Override
  public boolean hasExpirationUtcTimestamp() {
    return this.instance.hasExpirationUtcTimestamp();
  }

  @Override
  public TimestampProto$Timestamp getExpirationUtcTimestamp() {
    return this.instance.getExpirationUtcTimestamp();
  }

  public MarketData2$RFQRequest$Builder setExpirationUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    this.instance.setExpirationUtcTimestamp(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder setExpirationUtcTimestamp(TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    this.instance.setExpirationUtcTimestamp(builderForValue.build());
    return this;
  }

  public MarketData2$RFQRequest$Builder mergeExpirationUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    // Follows the same merge rule as mergeExecutionUtcTimestamp, applied to the expiration
    // timestamp.
    this.instance.mergeExpirationUtcTimestamp(value);
    return this;
  }

  public MarketData2$RFQRequest$Builder clearExpirationUtcTimestamp() {
    copyOnWrite();
    // After this call, getExpirationUtcTimestamp() returns the default Timestamp and
    // hasExpirationUtcTimestamp() returns false.
    this.instance.clearExpirationUtcTimestamp();
    return this;
  }
}
