/*
 * Builds a mutable copy of the TradeAttributes message: every getter reads the wrapped message
 * instance, and every setter, merge or clear first calls copyOnWrite, which copies the instance if
 * it is still shared or immutable, then changes a field and its presence bit. Setters return this
 * for chaining, and has methods report whether a value was set even when it equals the default.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class MarketData2$TradeAttributes$Builder extends GeneratedMessageLite.Builder<
        MarketData2$TradeAttributes, MarketData2$TradeAttributes$Builder> implements MarketData2$TradeAttributesOrBuilder{

  @Override
  public boolean hasBuyer() {
    return super.instance.hasBuyer();
  }
  @Override
  public int getBuyer() {
    return super.instance.getBuyer();
  }
  public MarketData2$TradeAttributes$Builder setBuyer(int value) {
    // copyOnWrite must run before the write, or the change would land on DEFAULT_INSTANCE, which
    // every builder starts from.
    copyOnWrite();
    super.instance.setBuyer(value);
    return this;
  }
  /**
   * Resets buyer to 0 and clears its presence bit, so hasBuyer becomes false; setBuyer(0) instead
   * leaves hasBuyer true.
   */
  public MarketData2$TradeAttributes$Builder clearBuyer() {
    copyOnWrite();
    super.instance.clearBuyer();
    return this;
  }

  @Override
  public boolean hasSeller() {
    return super.instance.hasSeller();
  }
  @Override
  public int getSeller() {
    return super.instance.getSeller();
  }
  public MarketData2$TradeAttributes$Builder setSeller(int value) {
    copyOnWrite();
    super.instance.setSeller(value);
    return this;
  }
  public MarketData2$TradeAttributes$Builder clearSeller() {
    copyOnWrite();
    super.instance.clearSeller();
    return this;
  }

  @Override
  public boolean hasTradeType() {
    return super.instance.hasTradeType();
  }
  @Override
  public String getTradeType() {
    return super.instance.getTradeType();
  }
  @Override
  public com.google.protobuf.ByteString getTradeTypeBytes() {
    return super.instance.getTradeTypeBytes();
  }
  /**
   * A null value throws NullPointerException from the message's value.getClass() check.
   */
  public MarketData2$TradeAttributes$Builder setTradeType(String value) {
    copyOnWrite();
    super.instance.setTradeType(value);
    return this;
  }
  public MarketData2$TradeAttributes$Builder clearTradeType() {
    copyOnWrite();
    super.instance.clearTradeType();
    return this;
  }
  /**
   * The bytes are decoded as UTF-8 and the field is marked set.
   */
  public MarketData2$TradeAttributes$Builder setTradeTypeBytes(
          com.google.protobuf.ByteString value) {
    copyOnWrite();
    super.instance.setTradeTypeBytes(value);
    return this;
  }

  @Override
  public boolean hasMatchId() {
    return super.instance.hasMatchId();
  }
  @Override
  public String getMatchId() {
    return super.instance.getMatchId();
  }
  @Override
  public com.google.protobuf.ByteString getMatchIdBytes() {
    return super.instance.getMatchIdBytes();
  }
  public MarketData2$TradeAttributes$Builder setMatchId(String value) {
    copyOnWrite();
    super.instance.setMatchId(value);
    return this;
  }
  public MarketData2$TradeAttributes$Builder clearMatchId() {
    copyOnWrite();
    super.instance.clearMatchId();
    return this;
  }
  public MarketData2$TradeAttributes$Builder setMatchIdBytes(
          com.google.protobuf.ByteString value) {
    copyOnWrite();
    super.instance.setMatchIdBytes(value);
    return this;
  }

  @Override
  public boolean hasAgreementTimeUtc() {
    return super.instance.hasAgreementTimeUtc();
  }
  @Override
  public TimestampProto$Timestamp getAgreementTimeUtc() {
    return super.instance.getAgreementTimeUtc();
  }
  public MarketData2$TradeAttributes$Builder setAgreementTimeUtc(
          TimestampProto$Timestamp value) {
    copyOnWrite();
    super.instance.setAgreementTimeUtc(value);
    return this;
  }
  /**
   * The builder is built at call time, so later changes to builderForValue do not reach this
   * message.
   */
  public MarketData2$TradeAttributes$Builder setAgreementTimeUtc(
          TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    super.instance.setAgreementTimeUtc(
            builderForValue.build());
    return this;
  }
  /**
   * If a non-default timestamp is already present, value is merged into it by protobuf merge
   * rules; otherwise value replaces it. Either way the field is marked set.
   */
  public MarketData2$TradeAttributes$Builder mergeAgreementTimeUtc(TimestampProto$Timestamp value) {
    copyOnWrite();
    super.instance.mergeAgreementTimeUtc(value);
    return this;
  }
  /**
   * Sets the field to null, so getAgreementTimeUtc returns the Timestamp default instance and
   * hasAgreementTimeUtc returns false.
   */
  public MarketData2$TradeAttributes$Builder clearAgreementTimeUtc() {
    copyOnWrite();
    super.instance.clearAgreementTimeUtc();
    return this;
  }

  /**
   * Package-private; callers get builders through newBuilder or the NEW_BUILDER case of
   * dynamicMethod.
   */
  MarketData2$TradeAttributes$Builder() {
    super(MarketData2$TradeAttributes.DEFAULT_INSTANCE);
  }

}
