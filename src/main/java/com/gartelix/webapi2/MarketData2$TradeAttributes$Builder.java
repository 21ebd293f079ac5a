package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Every setter calls copyOnWrite first so the change lands on this builder's own copy; messages
 * already returned by build() and the shared default instance stay unchanged.
 */
public final class MarketData2$TradeAttributes$Builder extends GeneratedMessageLite.Builder<
        MarketData2$TradeAttributes, MarketData2$TradeAttributes$Builder> implements MarketData2$TradeAttributesOrBuilder{

  @Override
  public boolean hasBuyer() {
    return ((MarketData2$TradeAttributes)super.instance).hasBuyer();
  }
  /**
   * Returns 0 when buyer is unset, the same as an explicit 0; check hasBuyer to tell them apart.
   */
  @Override
  public int getBuyer() {
    return ((MarketData2$TradeAttributes)super.instance).getBuyer();
  }
  public MarketData2$TradeAttributes$Builder setBuyer(int value) {
    copyOnWrite();
    ((MarketData2$TradeAttributes)super.instance).setBuyer(value);
    return this;
  }
  public MarketData2$TradeAttributes$Builder clearBuyer() {
    copyOnWrite();
    ((MarketData2$TradeAttributes)super.instance).clearBuyer();
    return this;
  }

  @Override
  public boolean hasSeller() {
    return ((MarketData2$TradeAttributes)super.instance).hasSeller();
  }
  @Override
  public int getSeller() {
    return ((MarketData2$TradeAttributes)super.instance).getSeller();
  }
  public MarketData2$TradeAttributes$Builder setSeller(int value) {
    copyOnWrite();
    ((MarketData2$TradeAttributes)super.instance).setSeller(value);
    return this;
  }
  public MarketData2$TradeAttributes$Builder clearSeller() {
    copyOnWrite();
    ((MarketData2$TradeAttributes)super.instance).clearSeller();
    return this;
  }

  @Override
  public boolean hasTradeType() {
    return ((MarketData2$TradeAttributes)super.instance).hasTradeType();
  }
  @Override
  public String getTradeType() {
    return ((MarketData2$TradeAttributes)super.instance).getTradeType();
  }
  @Override
  public com.google.protobuf.ByteString getTradeTypeBytes() {
    return ((MarketData2$TradeAttributes)super.instance).getTradeTypeBytes();
  }
  /**
   * A null value throws NullPointerException and leaves tradeType as it was.
   */
  public MarketData2$TradeAttributes$Builder setTradeType(String value) {
    copyOnWrite();
    ((MarketData2$TradeAttributes)super.instance).setTradeType(value);
    return this;
  }
  public MarketData2$TradeAttributes$Builder clearTradeType() {
    copyOnWrite();
    ((MarketData2$TradeAttributes)super.instance).clearTradeType();
    return this;
  }
  public MarketData2$TradeAttributes$Builder setTradeTypeBytes(
          com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((MarketData2$TradeAttributes)super.instance).setTradeTypeBytes(value);
    return this;
  }

  @Override
  public boolean hasMatchId() {
    return ((MarketData2$TradeAttributes)super.instance).hasMatchId();
  }
  @Override
  public String getMatchId() {
    return ((MarketData2$TradeAttributes)super.instance).getMatchId();
  }
  @Override
  public com.google.protobuf.ByteString getMatchIdBytes() {
    return ((MarketData2$TradeAttributes)super.instance).getMatchIdBytes();
  }
  public MarketData2$TradeAttributes$Builder setMatchId(String value) {
    copyOnWrite();
    ((MarketData2$TradeAttributes)super.instance).setMatchId(value);
    return this;
  }
  public MarketData2$TradeAttributes$Builder clearMatchId() {
    copyOnWrite();
    ((MarketData2$TradeAttributes)super.instance).clearMatchId();
    return this;
  }
  public MarketData2$TradeAttributes$Builder setMatchIdBytes(
          com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((MarketData2$TradeAttributes)super.instance).setMatchIdBytes(value);
    return this;
  }

  @Override
  public boolean hasAgreementTimeUtc() {
    return ((MarketData2$TradeAttributes)super.instance).hasAgreementTimeUtc();
  }
  /**
   * Never returns null: when the field is unset or cleared, this gives the default Timestamp
   * instance.
   */
  @Override
  public TimestampProto$Timestamp getAgreementTimeUtc() {
    return ((MarketData2$TradeAttributes)super.instance).getAgreementTimeUtc();
  }
  public MarketData2$TradeAttributes$Builder setAgreementTimeUtc(
          TimestampProto$Timestamp value) {
    copyOnWrite();
    ((MarketData2$TradeAttributes)super.instance).setAgreementTimeUtc(value);
    return this;
  }
  /**
   * Builds builderForValue now, so later changes to that builder do not reach this message.
   */
  public MarketData2$TradeAttributes$Builder setAgreementTimeUtc(
          TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    ((MarketData2$TradeAttributes)super.instance).setAgreementTimeUtc(
            builderForValue.build());
    return this;
  }
  /**
   * If no timestamp is held yet, value is stored as is; otherwise fields set in value overwrite
   * the held ones and the rest are kept. The field counts as set afterwards either way.
   */
  public MarketData2$TradeAttributes$Builder mergeAgreementTimeUtc(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((MarketData2$TradeAttributes)super.instance).mergeAgreementTimeUtc(value);
    return this;
  }
  public MarketData2$TradeAttributes$Builder clearAgreementTimeUtc() {
    copyOnWrite();
    ((MarketData2$TradeAttributes)super.instance).clearAgreementTimeUtc();
    return this;
  }

  /**
   * Starts from the default instance, so every field reads as unset until a setter runs.
   */
  MarketData2$TradeAttributes$Builder() {
    super(MarketData2$TradeAttributes.DEFAULT_INSTANCE);
  }

}
