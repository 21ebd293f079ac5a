/*
 * Mutable builder for an offset hedge balance request: each setter, merge or clear first calls
 * copyOnWrite and then changes the wrapped message instance, while has and get calls read that
 * instance directly. Every mutator returns this builder, so calls can be chained.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class Otc1$OffsetHedgeBalanceRequest$Builder extends Builder<Otc1$OffsetHedgeBalanceRequest, Otc1$OffsetHedgeBalanceRequest$Builder> implements Otc1$OffsetHedgeBalanceRequestOrBuilder {
  /**
   * Starts from the shared default request; the base builder edits its own instance, so the
   * default itself is left unchanged.
   */
  Otc1$OffsetHedgeBalanceRequest$Builder() {
    super(Otc1$OffsetHedgeBalanceRequest.DEFAULT_INSTANCE);
  }

  /**
   * Reads go straight to the current instance and need no copy, since they change nothing.
   */
  @Override
  public boolean hasOtcInstanceId() {
    return this.instance.hasOtcInstanceId();
  }

  @Override
  public int getOtcInstanceId() {
    return this.instance.getOtcInstanceId();
  }

  /**
   * copyOnWrite must run before the change, so a request already returned by build() keeps its
   * values when this builder is edited further.
   */
  public Otc1$OffsetHedgeBalanceRequest$Builder setOtcInstanceId(int value) {
    this.copyOnWrite();
    this.instance.setOtcInstanceId(value);
    return this;
  }

  public Otc1$OffsetHedgeBalanceRequest$Builder clearOtcInstanceId() {
    this.copyOnWrite();
    this.instance.clearOtcInstanceId();
    return this;
  }

  @Override
  public boolean hasHedgeBalanceKey() {
    return this.instance.hasHedgeBalanceKey();
  }

  @Override
  public Otc1$HedgeBalanceKey getHedgeBalanceKey() {
    return this.instance.getHedgeBalanceKey();
  }

  public Otc1$OffsetHedgeBalanceRequest$Builder setHedgeBalanceKey(Otc1$HedgeBalanceKey value) {
    this.copyOnWrite();
    this.instance.setHedgeBalanceKey(value);
    return this;
  }

  /**
   * Builds the nested builder now and stores that result, so later edits to builderForValue are
   * not seen here.
   */
  public Otc1$OffsetHedgeBalanceRequest$Builder setHedgeBalanceKey(Otc1$HedgeBalanceKey$Builder builderForValue) {
    this.copyOnWrite();
    this.instance.setHedgeBalanceKey(builderForValue.build());
    return this;
  }

  /**
   * Unlike setHedgeBalanceKey, this passes the value to the message's merge instead of replacing
   * the stored key outright.
   */
  public Otc1$OffsetHedgeBalanceRequest$Builder mergeHedgeBalanceKey(Otc1$HedgeBalanceKey value) {
    this.copyOnWrite();
    this.instance.mergeHedgeBalanceKey(value);
    return this;
  }

  public Otc1$OffsetHedgeBalanceRequest$Builder clearHedgeBalanceKey() {
    this.copyOnWrite();
    this.instance.clearHedgeBalanceKey();
    return this;
  }

  @Override
  public boolean hasHedgeBalanceOffset() {
    return this.instance.hasHedgeBalanceOffset();
  }

  @Override
  public DecimalProto$Decimal getHedgeBalanceOffset() {
    return this.instance.getHedgeBalanceOffset();
  }

  public Otc1$OffsetHedgeBalanceRequest$Builder setHedgeBalanceOffset(DecimalProto$Decimal value) {
    this.copyOnWrite();
    this.instance.setHedgeBalanceOffset(value);
    return this;
  }

  public Otc1$OffsetHedgeBalanceRequest$Builder setHedgeBalanceOffset(DecimalProto$Decimal$Builder builderForValue) {
    this.copyOnWrite();
    this.instance.setHedgeBalanceOffset(builderForValue.build());
    return this;
  }

  public Otc1$OffsetHedgeBalanceRequest$Builder mergeHedgeBalanceOffset(DecimalProto$Decimal value) {
    this.copyOnWrite();
    this.instance.mergeHedgeBalanceOffset(value);
    return this;
  }

  /**
   * Clearing also goes through copyOnWrite, so a request built earlier keeps its offset.
   */
  public Otc1$OffsetHedgeBalanceRequest$Builder clearHedgeBalanceOffset() {
    this.copyOnWrite();
    this.instance.clearHedgeBalanceOffset();
    return this;
  }
}
