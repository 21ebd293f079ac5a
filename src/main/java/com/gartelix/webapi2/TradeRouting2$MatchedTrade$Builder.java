/*
 * Wraps a matched-trade message so it can be changed step by step. Every getter reads the wrapped
 * instance directly. Every setter, merger and clearer first calls copyOnWrite, then hands the work
 * to the instance and returns this so calls can be chained. Each field has has/get/set/clear
 * methods. The two message-typed fields, qty and tradeUtcTimestamp, also accept a nested builder
 * and offer a merge.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class TradeRouting2$MatchedTrade$Builder
extends Builder<TradeRouting2$MatchedTrade, TradeRouting2$MatchedTrade$Builder>
implements TradeRouting2$MatchedTradeOrBuilder {
    /**
     * Starts from the default message, so every field is unset until a setter runs; the
     * constructor is package-private, so code outside this package cannot call it directly.
     */
    TradeRouting2$MatchedTrade$Builder() {
        super(TradeRouting2$MatchedTrade.DEFAULT_INSTANCE);
    }

    /**
     * For this deprecated int field, the has method tells whether a value was set, since by
     * protobuf's defaults the getter returns 0 both when the field is unset and when it was set to
     * 0.
     */
    @Override
    @Deprecated
    public boolean hasUint32Qty() {
        return this.instance.hasUint32Qty();
    }

    @Override
    @Deprecated
    public int getUint32Qty() {
        return this.instance.getUint32Qty();
    }

    /**
     * copyOnWrite has to run before the instance is touched; without it, a message already
     * returned by build() could be changed afterwards.
     */
    @Deprecated
    public TradeRouting2$MatchedTrade$Builder setUint32Qty(int n) {
        this.copyOnWrite();
        this.instance.setUint32Qty(n);
        return this;
    }

    @Deprecated
    public TradeRouting2$MatchedTrade$Builder clearUint32Qty() {
        this.copyOnWrite();
        this.instance.clearUint32Qty();
        return this;
    }

    @Override
    public boolean hasQty() {
        return this.instance.hasQty();
    }

    /**
     * Reads without copying; the returned Decimal is an immutable message, so sharing it is
     * harmless.
     */
    @Override
    public DecimalProto$Decimal getQty() {
        return this.instance.getQty();
    }

    public TradeRouting2$MatchedTrade$Builder setQty(DecimalProto$Decimal decimal) {
        this.copyOnWrite();
        this.instance.setQty(decimal);
        return this;
    }

    /**
     * The nested builder is built once, at call time, so later edits to decimalBuilder do not
     * reach this builder.
     */
    public TradeRouting2$MatchedTrade$Builder setQty(DecimalProto$Decimal$Builder decimalBuilder) {
        this.copyOnWrite();
        this.instance.setQty(decimalBuilder.build());
        return this;
    }

    /**
     * Unlike setQty, this merges decimal into any qty already held, following protobuf merge
     * rules, rather than replacing it outright.
     */
    public TradeRouting2$MatchedTrade$Builder mergeQty(DecimalProto$Decimal decimal) {
        this.copyOnWrite();
        this.instance.mergeQty(decimal);
        return this;
    }

    /**
     * Clearing leaves the field unset, so hasQty turns false; setting a default Decimal would
     * instead leave it marked as set.
     */
    public TradeRouting2$MatchedTrade$Builder clearQty() {
        this.copyOnWrite();
        this.instance.clearQty();
        return this;
    }

    @Override
    public boolean hasIsShort() {
        return this.instance.hasIsShort();
    }

    @Override
    public boolean getIsShort() {
        return this.instance.getIsShort();
    }

    public TradeRouting2$MatchedTrade$Builder setIsShort(boolean bl) {
        this.copyOnWrite();
        this.instance.setIsShort(bl);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearIsShort() {
        this.copyOnWrite();
        this.instance.clearIsShort();
        return this;
    }

    @Override
    public boolean hasPrice() {
        return this.instance.hasPrice();
    }

    @Override
    public double getPrice() {
        return this.instance.getPrice();
    }

    /**
     * The double is stored exactly as given; the builder itself does no rounding or range check.
     */
    public TradeRouting2$MatchedTrade$Builder setPrice(double d) {
        this.copyOnWrite();
        this.instance.setPrice(d);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearPrice() {
        this.copyOnWrite();
        this.instance.clearPrice();
        return this;
    }

    @Override
    public boolean hasTradeDate() {
        return this.instance.hasTradeDate();
    }

    @Override
    public long getTradeDate() {
        return this.instance.getTradeDate();
    }

    /**
     * Dates are plain longs passed through unchanged; this builder checks neither their range nor
     * their units.
     */
    public TradeRouting2$MatchedTrade$Builder setTradeDate(long l) {
        this.copyOnWrite();
        this.instance.setTradeDate(l);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearTradeDate() {
        this.copyOnWrite();
        this.instance.clearTradeDate();
        return this;
    }

    @Override
    public boolean hasStatementDate() {
        return this.instance.hasStatementDate();
    }

    @Override
    public long getStatementDate() {
        return this.instance.getStatementDate();
    }

    public TradeRouting2$MatchedTrade$Builder setStatementDate(long l) {
        this.copyOnWrite();
        this.instance.setStatementDate(l);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearStatementDate() {
        this.copyOnWrite();
        this.instance.clearStatementDate();
        return this;
    }

    @Override
    @Deprecated
    public boolean hasTradeUtcTime() {
        return this.instance.hasTradeUtcTime();
    }

    @Override
    @Deprecated
    public long getTradeUtcTime() {
        return this.instance.getTradeUtcTime();
    }

    /**
     * This deprecated long is a separate field from tradeUtcTimestamp, and each has its own setter
     * and clearer.
     */
    @Deprecated
    public TradeRouting2$MatchedTrade$Builder setTradeUtcTime(long l) {
        this.copyOnWrite();
        this.instance.setTradeUtcTime(l);
        return this;
    }

    @Deprecated
    public TradeRouting2$MatchedTrade$Builder clearTradeUtcTime() {
        this.copyOnWrite();
        this.instance.clearTradeUtcTime();
        return this;
    }

    @Override
    public boolean hasTradeUtcTimestamp() {
        return this.instance.hasTradeUtcTimestamp();
    }

    @Override
    public TimestampProto$Timestamp getTradeUtcTimestamp() {
        return this.instance.getTradeUtcTimestamp();
    }

    public TradeRouting2$MatchedTrade$Builder setTradeUtcTimestamp(TimestampProto$Timestamp timestamp) {
        this.copyOnWrite();
        this.instance.setTradeUtcTimestamp(timestamp);
        return this;
    }

    /**
     * As with setQty, the timestamp builder is built once, so later changes to it are not seen
     * here.
     */
    public TradeRouting2$MatchedTrade$Builder setTradeUtcTimestamp(TimestampProto$Timestamp$Builder timestampBuilder) {
        this.copyOnWrite();
        this.instance.setTradeUtcTimestamp(timestampBuilder.build());
        return this;
    }

    /**
     * Merges into any timestamp already held rather than replacing it, following protobuf merge
     * rules.
     */
    public TradeRouting2$MatchedTrade$Builder mergeTradeUtcTimestamp(TimestampProto$Timestamp timestamp) {
        this.copyOnWrite();
        this.instance.mergeTradeUtcTimestamp(timestamp);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearTradeUtcTimestamp() {
        this.copyOnWrite();
        this.instance.clearTradeUtcTimestamp();
        return this;
    }

    @Override
    public boolean hasIsAggregated() {
        return this.instance.hasIsAggregated();
    }

    @Override
    public boolean getIsAggregated() {
        return this.instance.getIsAggregated();
    }

    public TradeRouting2$MatchedTrade$Builder setIsAggregated(boolean bl) {
        this.copyOnWrite();
        this.instance.setIsAggregated(bl);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearIsAggregated() {
        this.copyOnWrite();
        this.instance.clearIsAggregated();
        return this;
    }

    @Override
    public boolean hasIsYesterday() {
        return this.instance.hasIsYesterday();
    }

    @Override
    public boolean getIsYesterday() {
        return this.instance.getIsYesterday();
    }

    public TradeRouting2$MatchedTrade$Builder setIsYesterday(boolean bl) {
        this.copyOnWrite();
        this.instance.setIsYesterday(bl);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearIsYesterday() {
        this.copyOnWrite();
        this.instance.clearIsYesterday();
        return this;
    }

    @Override
    public boolean hasIsClose() {
        return this.instance.hasIsClose();
    }

    @Override
    public boolean getIsClose() {
        return this.instance.getIsClose();
    }

    public TradeRouting2$MatchedTrade$Builder setIsClose(boolean bl) {
        this.copyOnWrite();
        this.instance.setIsClose(bl);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearIsClose() {
        this.copyOnWrite();
        this.instance.clearIsClose();
        return this;
    }

    @Override
    public boolean hasSpeculationType() {
        return this.instance.hasSpeculationType();
    }

    @Override
    public int getSpeculationType() {
        return this.instance.getSpeculationType();
    }

    /**
     * Stored as a plain int with no check in the builder against any set of allowed values.
     */
    public TradeRouting2$MatchedTrade$Builder setSpeculationType(int n) {
        this.copyOnWrite();
        this.instance.setSpeculationType(n);
        return this;
    }

    /**
     * Like every clearer here, this runs copyOnWrite first, so a message built earlier keeps its
     * value.
     */
    public TradeRouting2$MatchedTrade$Builder clearSpeculationType() {
        this.copyOnWrite();
        this.instance.clearSpeculationType();
        return this;
    }
}
