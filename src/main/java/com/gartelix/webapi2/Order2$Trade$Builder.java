/*
 * Provides a mutable builder for Order2$Trade messages on top of the protobuf-lite builder base
 * class. Every getter and has-check reads straight from the wrapped message held in the inherited
 * instance field. Every setter, clearer and merger calls copyOnWrite first, then changes that
 * message, then returns the builder so calls can be chained. Because of that first step, a message
 * already returned by build or buildPartial is never changed by later calls on the builder. The
 * builder is not synchronized, so one builder should be used by a single thread at a time.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Also implements Order2$TradeOrBuilder, so code that only reads fields can take either a built
 * message or a builder in progress.
 */
public final class Order2$Trade$Builder extends Builder<Order2$Trade, Order2$Trade$Builder> implements Order2$TradeOrBuilder {
    /**
     * The constructor is package-private, so builders can only be created by code in this package.
     */
    Order2$Trade$Builder() {
        // Starts from the shared default instance. The base class works on its own instance from
        // here on, and copyOnWrite protects the default from the setters below.
        super(Order2$Trade.DEFAULT_INSTANCE);
    }

    /**
     * Reads need no copyOnWrite, because looking at the current instance cannot change a message
     * that build has already handed out.
     */
    @Override
    public boolean hasTradeId() {
        return instance.hasTradeId();
    }

    @Override
    public java.lang.String getTradeId() {
        return instance.getTradeId();
    }

    @Override
    public com.google.protobuf.ByteString getTradeIdBytes() {
        return instance.getTradeIdBytes();
    }

    /**
     * If copyOnWrite were left out here, this write could change a Trade that an earlier build
     * call already returned.
     */
    public Order2$Trade$Builder setTradeId(java.lang.String value) {
        copyOnWrite();
        instance.setTradeId(value);
        return this;
    }

    /**
     * Like each clear method here, this resets one field on the instance. Fields that were set
     * earlier are left alone.
     */
    public Order2$Trade$Builder clearTradeId() {
        copyOnWrite();
        instance.clearTradeId();
        return this;
    }

    /**
     * This is the ByteString form of setTradeId. It is useful when the caller already holds the
     * value as bytes.
     */
    public Order2$Trade$Builder setTradeIdBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTradeIdBytes(value);
        return this;
    }

    /**
     * To tell an unset field apart from one set to 0, call hasContractId. Comparing getContractId
     * with 0 is not enough.
     */
    @Override
    public boolean hasContractId() {
        return instance.hasContractId();
    }

    @Override
    public int getContractId() {
        return instance.getContractId();
    }

    /**
     * The int is passed through as it is, with no range check done by the builder.
     */
    public Order2$Trade$Builder setContractId(int value) {
        copyOnWrite();
        instance.setContractId(value);
        return this;
    }

    public Order2$Trade$Builder clearContractId() {
        copyOnWrite();
        instance.clearContractId();
        return this;
    }

    @Override
    public boolean hasStatementDate() {
        return instance.hasStatementDate();
    }

    @Override
    public long getStatementDate() {
        return instance.getStatementDate();
    }

    /**
     * Takes a raw long. The builder does not check or convert it, so the units depend on the
     * message's own setter.
     */
    public Order2$Trade$Builder setStatementDate(long value) {
        copyOnWrite();
        instance.setStatementDate(value);
        return this;
    }

    public Order2$Trade$Builder clearStatementDate() {
        copyOnWrite();
        instance.clearStatementDate();
        return this;
    }

    /**
     * The accessors for the deprecated TradeUtcTime field are still forwarded, so older callers
     * keep working; they compile with deprecation warnings.
     */
    @Override
    @java.lang.Deprecated
    public boolean hasTradeUtcTime() {
        return instance.hasTradeUtcTime();
    }

    @Override
    @java.lang.Deprecated
    public long getTradeUtcTime() {
        return instance.getTradeUtcTime();
    }

    @java.lang.Deprecated
    public Order2$Trade$Builder setTradeUtcTime(long value) {
        copyOnWrite();
        instance.setTradeUtcTime(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Trade$Builder clearTradeUtcTime() {
        copyOnWrite();
        instance.clearTradeUtcTime();
        return this;
    }

    /**
     * TradeUtcTimestamp holds a nested TimestampProto$Timestamp message, unlike the scalar
     * TradeUtcTime above.
     */
    @Override
    public boolean hasTradeUtcTimestamp() {
        return instance.hasTradeUtcTimestamp();
    }

    @Override
    public TimestampProto$Timestamp getTradeUtcTimestamp() {
        return instance.getTradeUtcTimestamp();
    }

    /**
     * Stores the given Timestamp message on the instance through the message's own setter.
     */
    public Order2$Trade$Builder setTradeUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        instance.setTradeUtcTimestamp(value);
        return this;
    }

    /**
     * Builds builderForValue at this moment, so changes made to that builder later do not reach
     * this Trade unless this method is called again.
     */
    public Order2$Trade$Builder setTradeUtcTimestamp(
        TimestampProto$Timestamp$Builder builderForValue) {
        copyOnWrite();
        instance.setTradeUtcTimestamp(builderForValue.build());
        return this;
    }

    /**
     * Unlike the two set overloads, this calls the message's merge method instead of replacing the
     * field.
     */
    public Order2$Trade$Builder mergeTradeUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        instance.mergeTradeUtcTimestamp(value);
        return this;
    }

    /**
     * Clears only the Timestamp field. The deprecated TradeUtcTime value is left as it is.
     */
    public Order2$Trade$Builder clearTradeUtcTimestamp() {
        copyOnWrite();
        instance.clearTradeUtcTimestamp();
        return this;
    }

    @Override
    public boolean hasTradeDate() {
        return instance.hasTradeDate();
    }

    @Override
    public long getTradeDate() {
        return instance.getTradeDate();
    }

    public Order2$Trade$Builder setTradeDate(long value) {
        copyOnWrite();
        instance.setTradeDate(value);
        return this;
    }

    public Order2$Trade$Builder clearTradeDate() {
        copyOnWrite();
        instance.clearTradeDate();
        return this;
    }

    @Override
    public boolean hasScaledPrice() {
        return instance.hasScaledPrice();
    }

    @Override
    public long getScaledPrice() {
        return instance.getScaledPrice();
    }

    /**
     * The scaled price is stored as a long, and this builder does not apply any scaling itself.
     */
    public Order2$Trade$Builder setScaledPrice(long value) {
        copyOnWrite();
        instance.setScaledPrice(value);
        return this;
    }

    public Order2$Trade$Builder clearScaledPrice() {
        copyOnWrite();
        instance.clearScaledPrice();
        return this;
    }

    @Override
    public boolean hasPriceCorrect() {
        return instance.hasPriceCorrect();
    }

    @Override
    public double getPriceCorrect() {
        return instance.getPriceCorrect();
    }

    /**
     * PriceCorrect is stored as a double, separate from ScaledPrice. Setting one does not touch
     * the other here.
     */
    public Order2$Trade$Builder setPriceCorrect(double value) {
        copyOnWrite();
        instance.setPriceCorrect(value);
        return this;
    }

    public Order2$Trade$Builder clearPriceCorrect() {
        copyOnWrite();
        instance.clearPriceCorrect();
        return this;
    }

    @Override
    public boolean hasSide() {
        return instance.hasSide();
    }

    @Override
    public int getSide() {
        return instance.getSide();
    }

    /**
     * Side is a plain int. The builder does not check it against any list of allowed values.
     */
    public Order2$Trade$Builder setSide(int value) {
        copyOnWrite();
        instance.setSide(value);
        return this;
    }

    public Order2$Trade$Builder clearSide() {
        copyOnWrite();
        instance.clearSide();
        return this;
    }

    /**
     * The deprecated Uint32Qty field sits next to the Decimal-typed Qty field. The builder keeps
     * the two independent.
     */
    @Override
    @java.lang.Deprecated
    public boolean hasUint32Qty() {
        return instance.hasUint32Qty();
    }

    @Override
    @java.lang.Deprecated
    public int getUint32Qty() {
        return instance.getUint32Qty();
    }

    /**
     * Sets only the deprecated int quantity. It does not fill in or clear Qty.
     */
    @java.lang.Deprecated
    public Order2$Trade$Builder setUint32Qty(int value) {
        copyOnWrite();
        instance.setUint32Qty(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Trade$Builder clearUint32Qty() {
        copyOnWrite();
        instance.clearUint32Qty();
        return this;
    }

    @Override
    public boolean hasQty() {
        return instance.hasQty();
    }

    @Override
    public DecimalProto$Decimal getQty() {
        return instance.getQty();
    }

    /**
     * Qty takes a DecimalProto$Decimal message instead of an int.
     */
    public Order2$Trade$Builder setQty(DecimalProto$Decimal value) {
        copyOnWrite();
        instance.setQty(value);
        return this;
    }

    /**
     * Like the Timestamp overload, this copies the builder's current state once by calling build.
     */
    public Order2$Trade$Builder setQty(
        DecimalProto$Decimal$Builder builderForValue) {
        copyOnWrite();
        instance.setQty(builderForValue.build());
        return this;
    }

    /**
     * Hands the Decimal to the message's merge method for Qty instead of overwriting the field.
     */
    public Order2$Trade$Builder mergeQty(DecimalProto$Decimal value) {
        copyOnWrite();
        instance.mergeQty(value);
        return this;
    }

    public Order2$Trade$Builder clearQty() {
        copyOnWrite();
        instance.clearQty();
        return this;
    }

    @Override
    public boolean hasTradeCounterparty() {
        return instance.hasTradeCounterparty();
    }

    @Override
    public java.lang.String getTradeCounterparty() {
        return instance.getTradeCounterparty();
    }

    @Override
    public com.google.protobuf.ByteString getTradeCounterpartyBytes() {
        return instance.getTradeCounterpartyBytes();
    }

    /**
     * Like the other String setters, this forwards the value to the instance without any checks
     * made here.
     */
    public Order2$Trade$Builder setTradeCounterparty(java.lang.String value) {
        copyOnWrite();
        instance.setTradeCounterparty(value);
        return this;
    }

    public Order2$Trade$Builder clearTradeCounterparty() {
        copyOnWrite();
        instance.clearTradeCounterparty();
        return this;
    }

    public Order2$Trade$Builder setTradeCounterpartyBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTradeCounterpartyBytes(value);
        return this;
    }

    @Override
    public boolean hasIsAggressive() {
        return instance.hasIsAggressive();
    }

    @Override
    public boolean getIsAggressive() {
        return instance.getIsAggressive();
    }

    /**
     * Use hasIsAggressive to see whether the flag was set, because getIsAggressive alone cannot
     * show that a false value was never written.
     */
    public Order2$Trade$Builder setIsAggressive(boolean value) {
        copyOnWrite();
        instance.setIsAggressive(value);
        return this;
    }

    public Order2$Trade$Builder clearIsAggressive() {
        copyOnWrite();
        instance.clearIsAggressive();
        return this;
    }

    @Override
    public boolean hasLegExecutionId() {
        return instance.hasLegExecutionId();
    }

    @Override
    public java.lang.String getLegExecutionId() {
        return instance.getLegExecutionId();
    }

    @Override
    public com.google.protobuf.ByteString getLegExecutionIdBytes() {
        return instance.getLegExecutionIdBytes();
    }

    /**
     * This is the String setter for the leg execution id. setLegExecutionIdBytes further down
     * takes a ByteString instead.
     */
    public Order2$Trade$Builder setLegExecutionId(java.lang.String value) {
        copyOnWrite();
        instance.setLegExecutionId(value);
        return this;
    }

    public Order2$Trade$Builder clearLegExecutionId() {
        copyOnWrite();
        instance.clearLegExecutionId();
        return this;
    }

    public Order2$Trade$Builder setLegExecutionIdBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLegExecutionIdBytes(value);
        return this;
    }

    @Override
    public boolean hasOpenCloseEffect() {
        return instance.hasOpenCloseEffect();
    }

    @Override
    public int getOpenCloseEffect() {
        return instance.getOpenCloseEffect();
    }

    /**
     * Passed through as an int with no check on its range or meaning.
     */
    public Order2$Trade$Builder setOpenCloseEffect(int value) {
        copyOnWrite();
        instance.setOpenCloseEffect(value);
        return this;
    }

    public Order2$Trade$Builder clearOpenCloseEffect() {
        copyOnWrite();
        instance.clearOpenCloseEffect();
        return this;
    }

    @Override
    public boolean hasSpeculationType() {
        return instance.hasSpeculationType();
    }

    @Override
    public int getSpeculationType() {
        return instance.getSpeculationType();
    }

    /**
     * Like OpenCloseEffect, SpeculationType is a bare int here, and any value is accepted.
     */
    public Order2$Trade$Builder setSpeculationType(int value) {
        copyOnWrite();
        instance.setSpeculationType(value);
        return this;
    }

    public Order2$Trade$Builder clearSpeculationType() {
        copyOnWrite();
        instance.clearSpeculationType();
        return this;
    }

    @Override
    public boolean hasTradeMatchId() {
        return instance.hasTradeMatchId();
    }

    @Override
    public java.lang.String getTradeMatchId() {
        return instance.getTradeMatchId();
    }

    @Override
    public com.google.protobuf.ByteString getTradeMatchIdBytes() {
        return instance.getTradeMatchIdBytes();
    }

    /**
     * This is the last String field, with the same set, clear and Bytes methods as TradeId.
     */
    public Order2$Trade$Builder setTradeMatchId(java.lang.String value) {
        copyOnWrite();
        instance.setTradeMatchId(value);
        return this;
    }

    public Order2$Trade$Builder clearTradeMatchId() {
        copyOnWrite();
        instance.clearTradeMatchId();
        return this;
    }

    /**
     * Same as the other Bytes setters: copy first, then forward, then return this so calls can be
     * chained.
     */
    public Order2$Trade$Builder setTradeMatchIdBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTradeMatchIdBytes(value);
        return this;
    }
}
