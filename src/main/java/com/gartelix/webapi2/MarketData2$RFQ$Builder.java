/*
 * Mutable builder for an RFQ message: it keeps a working RFQ in the inherited instance field,
 * answers each has/get query by reading that instance, and makes each change by calling
 * copyOnWrite and then the matching mutator on the instance. Every mutator returns this so calls
 * chain, and the shared accessor interface lets callers read a builder or an RFQ the same way.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class MarketData2$RFQ$Builder
extends Builder<MarketData2$RFQ, MarketData2$RFQ$Builder>
implements MarketData2$RFQOrBuilder {
    /**
     * Starts from the shared default RFQ; mutators must call copyOnWrite before touching instance,
     * or they would write into that shared default.
     */
    MarketData2$RFQ$Builder() {
        super(MarketData2$RFQ.DEFAULT_INSTANCE);
    }

    /**
     * Queries read the working instance directly and never copy it, so they stay cheap between
     * mutations.
     */
    @Override
    public boolean hasExchangeRequestId() {
        return this.instance.hasExchangeRequestId();
    }

    @Override
    public String getExchangeRequestId() {
        return this.instance.getExchangeRequestId();
    }

    @Override
    public ByteString getExchangeRequestIdBytes() {
        return this.instance.getExchangeRequestIdBytes();
    }

    /**
     * copyOnWrite comes first so a message already returned from build, or the default, is not
     * changed by this edit.
     */
    public MarketData2$RFQ$Builder setExchangeRequestId(String string) {
        this.copyOnWrite();
        this.instance.setExchangeRequestId(string);
        return this;
    }

    public MarketData2$RFQ$Builder clearExchangeRequestId() {
        this.copyOnWrite();
        this.instance.clearExchangeRequestId();
        return this;
    }

    /**
     * Sets the same exchange request id field as the String setter, but from raw bytes instead of
     * text.
     */
    public MarketData2$RFQ$Builder setExchangeRequestIdBytes(ByteString byteString) {
        this.copyOnWrite();
        this.instance.setExchangeRequestIdBytes(byteString);
        return this;
    }

    @Override
    public boolean hasTimestamp() {
        return this.instance.hasTimestamp();
    }

    @Override
    public TimestampProto$Timestamp getTimestamp() {
        return this.instance.getTimestamp();
    }

    public MarketData2$RFQ$Builder setTimestamp(TimestampProto$Timestamp timestamp) {
        this.copyOnWrite();
        this.instance.setTimestamp(timestamp);
        return this;
    }

    /**
     * Calls build on the given builder at this moment, so later edits to that builder do not reach
     * this RFQ.
     */
    public MarketData2$RFQ$Builder setTimestamp(TimestampProto$Timestamp$Builder builder) {
        this.copyOnWrite();
        this.instance.setTimestamp(builder.build());
        return this;
    }

    /**
     * Unlike setTimestamp, hands the combining of the given timestamp with any current one to the
     * message's mergeTimestamp.
     */
    public MarketData2$RFQ$Builder mergeTimestamp(TimestampProto$Timestamp timestamp) {
        this.copyOnWrite();
        this.instance.mergeTimestamp(timestamp);
        return this;
    }

    public MarketData2$RFQ$Builder clearTimestamp() {
        this.copyOnWrite();
        this.instance.clearTimestamp();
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
     * Side is stored as a plain int; no range check happens here.
     */
    public MarketData2$RFQ$Builder setSide(int n) {
        this.copyOnWrite();
        this.instance.setSide(n);
        return this;
    }

    public MarketData2$RFQ$Builder clearSide() {
        this.copyOnWrite();
        this.instance.clearSide();
        return this;
    }

    @Override
    public boolean hasVolume() {
        return this.instance.hasVolume();
    }

    @Override
    public DecimalProto$Decimal getVolume() {
        return this.instance.getVolume();
    }

    public MarketData2$RFQ$Builder setVolume(DecimalProto$Decimal decimal) {
        this.copyOnWrite();
        this.instance.setVolume(decimal);
        return this;
    }

    public MarketData2$RFQ$Builder setVolume(DecimalProto$Decimal$Builder builder) {
        this.copyOnWrite();
        this.instance.setVolume(builder.build());
        return this;
    }

    public MarketData2$RFQ$Builder mergeVolume(DecimalProto$Decimal decimal) {
        this.copyOnWrite();
        this.instance.mergeVolume(decimal);
        return this;
    }

    /**
     * Like every clear here, copies before writing, so an RFQ built earlier still keeps its
     * volume.
     */
    public MarketData2$RFQ$Builder clearVolume() {
        this.copyOnWrite();
        this.instance.clearVolume();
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

    public MarketData2$RFQ$Builder setExpirationUtcTimestamp(TimestampProto$Timestamp timestamp) {
        this.copyOnWrite();
        this.instance.setExpirationUtcTimestamp(timestamp);
        return this;
    }

    /**
     * As with setTimestamp, build is taken now; edits to that builder after this call leave the
     * expiration unchanged.
     */
    public MarketData2$RFQ$Builder setExpirationUtcTimestamp(TimestampProto$Timestamp$Builder builder) {
        this.copyOnWrite();
        this.instance.setExpirationUtcTimestamp(builder.build());
        return this;
    }

    public MarketData2$RFQ$Builder mergeExpirationUtcTimestamp(TimestampProto$Timestamp timestamp) {
        this.copyOnWrite();
        this.instance.mergeExpirationUtcTimestamp(timestamp);
        return this;
    }

    /**
     * Affects only the expiration timestamp; the timestamp set through setTimestamp is a separate
     * field.
     */
    public MarketData2$RFQ$Builder clearExpirationUtcTimestamp() {
        this.copyOnWrite();
        this.instance.clearExpirationUtcTimestamp();
        return this;
    }
}
