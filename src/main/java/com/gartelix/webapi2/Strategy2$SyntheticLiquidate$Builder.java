/*
 * Builds a SyntheticLiquidate message through fluent methods. Every read goes straight to the
 * wrapped message in instance. Every write first calls copyOnWrite, then passes the value to the
 * message's own setter, merger or clearer of the same name, and returns this so calls can be
 * chained. The fields are an account id, an order id taken as a String or as bytes, a hang id, a
 * deprecated long time and a Timestamp message.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class Strategy2$SyntheticLiquidate$Builder extends
        Builder<Strategy2$SyntheticLiquidate, Strategy2$SyntheticLiquidate$Builder>
        implements
        Strategy2$SyntheticLiquidateOrBuilder {
    /**
     * Package-private constructor that hands the message's default instance to the base Builder,
     * so a fresh builder starts with every field at its default.
     */
    Strategy2$SyntheticLiquidate$Builder() {
        super(Strategy2$SyntheticLiquidate.DEFAULT_INSTANCE);
    }


    @Override
    public boolean hasAccountId() {
        return instance.hasAccountId();
    }

    @Override
    public int getAccountId() {
        return instance.getAccountId();
    }

    public Strategy2$SyntheticLiquidate$Builder setAccountId(int value) {
        // copyOnWrite has to run before each change so that a message already built from this
        // builder is not changed by later edits.
        copyOnWrite();
        instance.setAccountId(value);
        return this;
    }

    public Strategy2$SyntheticLiquidate$Builder clearAccountId() {
        copyOnWrite();
        instance.clearAccountId();
        return this;
    }

    @Override
    public boolean hasOrderId() {
        return instance.hasOrderId();
    }

    @Override
    public String getOrderId() {
        return instance.getOrderId();
    }

    @Override
    public ByteString
    getOrderIdBytes() {
        return instance.getOrderIdBytes();
    }

    public Strategy2$SyntheticLiquidate$Builder setOrderId(
            String value) {
        copyOnWrite();
        instance.setOrderId(value);
        return this;
    }

    public Strategy2$SyntheticLiquidate$Builder clearOrderId() {
        copyOnWrite();
        instance.clearOrderId();
        return this;
    }

    /**
     * Sets the order id from a ByteString instead of a String, through the message's own bytes
     * setter.
     */
    public Strategy2$SyntheticLiquidate$Builder setOrderIdBytes(
            ByteString value) {
        copyOnWrite();
        instance.setOrderIdBytes(value);
        return this;
    }

    @Override
    public boolean hasHangId() {
        return instance.hasHangId();
    }

    @Override
    public int getHangId() {
        return instance.getHangId();
    }

    public Strategy2$SyntheticLiquidate$Builder setHangId(int value) {
        copyOnWrite();
        instance.setHangId(value);
        return this;
    }

    public Strategy2$SyntheticLiquidate$Builder clearHangId() {
        copyOnWrite();
        instance.clearHangId();
        return this;
    }

    /**
     * These accessors for the long time value are marked deprecated, and the Timestamp accessors
     * below are the counterpart that is not deprecated.
     */
    @Deprecated @Override
    public boolean hasWhenUtcTime() {
        return instance.hasWhenUtcTime();
    }

    @Deprecated @Override
    public long getWhenUtcTime() {
        return instance.getWhenUtcTime();
    }

    @Deprecated
    public Strategy2$SyntheticLiquidate$Builder setWhenUtcTime(long value) {
        copyOnWrite();
        instance.setWhenUtcTime(value);
        return this;
    }

    @Deprecated
    public Strategy2$SyntheticLiquidate$Builder clearWhenUtcTime() {
        copyOnWrite();
        instance.clearWhenUtcTime();
        return this;
    }

    @Override
    public boolean hasWhenUtcTimestamp() {
        return instance.hasWhenUtcTimestamp();
    }

    @Override
    public TimestampProto$Timestamp getWhenUtcTimestamp() {
        return instance.getWhenUtcTimestamp();
    }

    public Strategy2$SyntheticLiquidate$Builder setWhenUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        instance.setWhenUtcTimestamp(value);
        return this;
    }

    /**
     * Builds the given Timestamp builder when this is called and stores the result through the
     * same setter as the overload above.
     */
    public Strategy2$SyntheticLiquidate$Builder setWhenUtcTimestamp(
            TimestampProto$Timestamp$Builder builderForValue) {
        copyOnWrite();
        instance.setWhenUtcTimestamp(builderForValue.build());
        return this;
    }

    /**
     * Calls the message's merge method instead of replacing the value, so how the two timestamps
     * combine is decided inside instance.mergeWhenUtcTimestamp.
     */
    public Strategy2$SyntheticLiquidate$Builder mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        instance.mergeWhenUtcTimestamp(value);
        return this;
    }

    /**
     * copyOnWrite sits on the signature line but still runs before the clear, the same as in every
     * other mutator.
     */
    public Strategy2$SyntheticLiquidate$Builder clearWhenUtcTimestamp() {  copyOnWrite();
        instance.clearWhenUtcTimestamp();
        return this;
    }
}
