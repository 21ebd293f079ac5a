package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Builder that wraps a private copy of a MatchedTrade and forwards every call to it; built
 * messages are not changed by later setter calls.
 */
public final class TradeRouting2$MatchedTrade$Builder
extends Builder<TradeRouting2$MatchedTrade, TradeRouting2$MatchedTrade$Builder>
implements TradeRouting2$MatchedTradeOrBuilder {
    TradeRouting2$MatchedTrade$Builder() {
        // Starts from the shared default instance, so no field is present until a setter runs.
        super(TradeRouting2$MatchedTrade.DEFAULT_INSTANCE);
    }

    /**
     * Deprecated accessors stay for readers of the older integer quantity; getQty is the decimal
     * form alongside it.
     */
    @Override
    @Deprecated
    public boolean hasUint32Qty() {
        return ((TradeRouting2$MatchedTrade)this.instance).hasUint32Qty();
    }

    @Override
    @Deprecated
    public int getUint32Qty() {
        return ((TradeRouting2$MatchedTrade)this.instance).getUint32Qty();
    }

    @Deprecated
    public TradeRouting2$MatchedTrade$Builder setUint32Qty(int n) {
        // Every mutator calls copyOnWrite first so the wrapped instance is cloned before the
        // change; skipping it would alter a message already returned by build().
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).setUint32Qty(n);
        return this;
    }

    @Deprecated
    public TradeRouting2$MatchedTrade$Builder clearUint32Qty() {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).clearUint32Qty();
        return this;
    }

    /**
     * Presence of qty is tracked apart from its value, so an absent qty and an explicitly set zero
     * decimal differ here.
     */
    @Override
    public boolean hasQty() {
        return ((TradeRouting2$MatchedTrade)this.instance).hasQty();
    }

    @Override
    public DecimalProto$Decimal getQty() {
        // When qty is unset this returns the Decimal default instance, not null.
        return ((TradeRouting2$MatchedTrade)this.instance).getQty();
    }

    public TradeRouting2$MatchedTrade$Builder setQty(DecimalProto$Decimal decimal) {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).setQty(decimal);
        return this;
    }

    /**
     * The nested builder is built at call time; later edits to that builder do not reach this
     * trade.
     */
    public TradeRouting2$MatchedTrade$Builder setQty(DecimalProto$Decimal$Builder decimalBuilder) {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).setQty((DecimalProto$Decimal)decimalBuilder.build());
        return this;
    }

    /**
     * Merges into any existing qty field by field; if none is set, the argument is used as is.
     */
    public TradeRouting2$MatchedTrade$Builder mergeQty(DecimalProto$Decimal decimal) {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).mergeQty(decimal);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearQty() {
        // Clearing drops presence as well as the value, so hasQty becomes false.
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).clearQty();
        return this;
    }

    @Override
    public boolean hasIsShort() {
        return ((TradeRouting2$MatchedTrade)this.instance).hasIsShort();
    }

    @Override
    public boolean getIsShort() {
        return ((TradeRouting2$MatchedTrade)this.instance).getIsShort();
    }

    /**
     * For boolean fields the has* flag lets false-by-choice be told apart from never-set; clear
     * restores both to unset and false.
     */
    public TradeRouting2$MatchedTrade$Builder setIsShort(boolean bl) {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).setIsShort(bl);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearIsShort() {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).clearIsShort();
        return this;
    }

    @Override
    public boolean hasPrice() {
        return ((TradeRouting2$MatchedTrade)this.instance).hasPrice();
    }

    @Override
    public double getPrice() {
        return ((TradeRouting2$MatchedTrade)this.instance).getPrice();
    }

    /**
     * Price is a plain double with its own presence bit; zero is a valid set value.
     */
    public TradeRouting2$MatchedTrade$Builder setPrice(double d) {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).setPrice(d);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearPrice() {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).clearPrice();
        return this;
    }

    @Override
    public boolean hasTradeDate() {
        return ((TradeRouting2$MatchedTrade)this.instance).hasTradeDate();
    }

    @Override
    public long getTradeDate() {
        return ((TradeRouting2$MatchedTrade)this.instance).getTradeDate();
    }

    /**
     * Trade and statement dates are raw longs; their unit and epoch are whatever the sender uses.
     */
    public TradeRouting2$MatchedTrade$Builder setTradeDate(long l) {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).setTradeDate(l);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearTradeDate() {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).clearTradeDate();
        return this;
    }

    @Override
    public boolean hasStatementDate() {
        return ((TradeRouting2$MatchedTrade)this.instance).hasStatementDate();
    }

    @Override
    public long getStatementDate() {
        return ((TradeRouting2$MatchedTrade)this.instance).getStatementDate();
    }

    public TradeRouting2$MatchedTrade$Builder setStatementDate(long l) {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).setStatementDate(l);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearStatementDate() {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).clearStatementDate();
        return this;
    }

    @Override
    @Deprecated
    public boolean hasTradeUtcTime() {
        return ((TradeRouting2$MatchedTrade)this.instance).hasTradeUtcTime();
    }

    @Override
    @Deprecated
    public long getTradeUtcTime() {
        return ((TradeRouting2$MatchedTrade)this.instance).getTradeUtcTime();
    }

    /**
     * Deprecated long time kept beside the Timestamp form; setting one does not touch the other.
     */
    @Deprecated
    public TradeRouting2$MatchedTrade$Builder setTradeUtcTime(long l) {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).setTradeUtcTime(l);
        return this;
    }

    @Deprecated
    public TradeRouting2$MatchedTrade$Builder clearTradeUtcTime() {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).clearTradeUtcTime();
        return this;
    }

    @Override
    public boolean hasTradeUtcTimestamp() {
        return ((TradeRouting2$MatchedTrade)this.instance).hasTradeUtcTimestamp();
    }

    /**
     * Returns the Timestamp default instance when unset.
     */
    @Override
    public TimestampProto$Timestamp getTradeUtcTimestamp() {
        return ((TradeRouting2$MatchedTrade)this.instance).getTradeUtcTimestamp();
    }

    public TradeRouting2$MatchedTrade$Builder setTradeUtcTimestamp(TimestampProto$Timestamp timestamp) {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).setTradeUtcTimestamp(timestamp);
        return this;
    }

    /**
     * Same rule as setQty with a builder: the timestamp is snapshotted via build() at this call.
     */
    public TradeRouting2$MatchedTrade$Builder setTradeUtcTimestamp(TimestampProto$Timestamp$Builder timestampBuilder) {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).setTradeUtcTimestamp((TimestampProto$Timestamp)timestampBuilder.build());
        return this;
    }

    /**
     * Merging combines set subfields of both timestamps rather than replacing the whole value.
     */
    public TradeRouting2$MatchedTrade$Builder mergeTradeUtcTimestamp(TimestampProto$Timestamp timestamp) {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).mergeTradeUtcTimestamp(timestamp);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearTradeUtcTimestamp() {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).clearTradeUtcTimestamp();
        return this;
    }

    @Override
    public boolean hasIsAggregated() {
        return ((TradeRouting2$MatchedTrade)this.instance).hasIsAggregated();
    }

    @Override
    public boolean getIsAggregated() {
        return ((TradeRouting2$MatchedTrade)this.instance).getIsAggregated();
    }

    public TradeRouting2$MatchedTrade$Builder setIsAggregated(boolean bl) {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).setIsAggregated(bl);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearIsAggregated() {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).clearIsAggregated();
        return this;
    }

    @Override
    public boolean hasIsYesterday() {
        return ((TradeRouting2$MatchedTrade)this.instance).hasIsYesterday();
    }

    @Override
    public boolean getIsYesterday() {
        return ((TradeRouting2$MatchedTrade)this.instance).getIsYesterday();
    }

    public TradeRouting2$MatchedTrade$Builder setIsYesterday(boolean bl) {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).setIsYesterday(bl);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearIsYesterday() {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).clearIsYesterday();
        return this;
    }

    @Override
    public boolean hasIsClose() {
        return ((TradeRouting2$MatchedTrade)this.instance).hasIsClose();
    }

    @Override
    public boolean getIsClose() {
        return ((TradeRouting2$MatchedTrade)this.instance).getIsClose();
    }

    public TradeRouting2$MatchedTrade$Builder setIsClose(boolean bl) {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).setIsClose(bl);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearIsClose() {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).clearIsClose();
        return this;
    }

    @Override
    public boolean hasSpeculationType() {
        return ((TradeRouting2$MatchedTrade)this.instance).hasSpeculationType();
    }

    @Override
    public int getSpeculationType() {
        return ((TradeRouting2$MatchedTrade)this.instance).getSpeculationType();
    }

    /**
     * Speculation type is stored as a raw int; no range check is made here, so any value is kept.
     */
    public TradeRouting2$MatchedTrade$Builder setSpeculationType(int n) {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).setSpeculationType(n);
        return this;
    }

    public TradeRouting2$MatchedTrade$Builder clearSpeculationType() {
        this.copyOnWrite();
        ((TradeRouting2$MatchedTrade)this.instance).clearSpeculationType();
        return this;
    }
}
