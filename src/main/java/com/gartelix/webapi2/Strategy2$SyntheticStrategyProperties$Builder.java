/*
 * Mutable builder for SyntheticStrategyProperties that keeps a working message in the inherited
 * instance field. Read accessors forward straight to that message, and every mutator returns this
 * so calls can be chained. It covers a nested trading-parameters message, two order-id strings
 * that each have a String and a ByteString setter, and an int node index.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

// Every mutation copies the underlying message first, then delegates to it.
public final class Strategy2$SyntheticStrategyProperties$Builder extends
        GeneratedMessageLite.Builder<
                Strategy2$SyntheticStrategyProperties, Strategy2$SyntheticStrategyProperties$Builder> implements
        Strategy2$SyntheticStrategyPropertiesOrBuilder {
    /**
     * Seeds the builder with the shared default instance, which is why copyOnWrite has to run
     * before any write: writing to the default directly would alter the value every caller sees as
     * empty.
     */
    Strategy2$SyntheticStrategyProperties$Builder() {
        super(Strategy2$SyntheticStrategyProperties.DEFAULT_INSTANCE);
    }


    @java.lang.Override
    public boolean hasStrategyTradingParameters() {
        // Reads never copy, so they reflect every write made through this builder so far.
        return instance.hasStrategyTradingParameters();
    }
    @java.lang.Override
    public Strategy2$StrategyTradingParameters getStrategyTradingParameters() {
        return instance.getStrategyTradingParameters();
    }
    public Strategy2$SyntheticStrategyProperties$Builder setStrategyTradingParameters(Strategy2$StrategyTradingParameters value) {
        // Skipping copyOnWrite here would let this write leak into a message already returned by
        // build() or into the default instance.
        copyOnWrite();
        instance.setStrategyTradingParameters(value);
        return this;
    }
    public Strategy2$SyntheticStrategyProperties$Builder setStrategyTradingParameters(
            Strategy2$StrategyTradingParameters$Builder builderForValue) {
        copyOnWrite();
        // The nested builder is built at this point, so later edits to builderForValue do not
        // reach this field.
        instance.setStrategyTradingParameters(builderForValue.build());
        return this;
    }
    public Strategy2$SyntheticStrategyProperties$Builder mergeStrategyTradingParameters(Strategy2$StrategyTradingParameters value) {
        copyOnWrite();
        // How the new value combines with any existing parameters is decided by the message's
        // merge method, not here.
        instance.mergeStrategyTradingParameters(value);
        return this;
    }
    public Strategy2$SyntheticStrategyProperties$Builder clearStrategyTradingParameters() {  copyOnWrite();
        instance.clearStrategyTradingParameters();
        return this;
    }

    @java.lang.Override
    public boolean hasOriginOrderId() {
        return instance.hasOriginOrderId();
    }
    @java.lang.Override
    public java.lang.String getOriginOrderId() {
        return instance.getOriginOrderId();
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
    getOriginOrderIdBytes() {
        return instance.getOriginOrderIdBytes();
    }
    public Strategy2$SyntheticStrategyProperties$Builder setOriginOrderId(
            java.lang.String value) {
        copyOnWrite();
        // The builder adds no null check of its own; handling of a null value is left to the
        // message setter.
        instance.setOriginOrderId(value);
        return this;
    }
    public Strategy2$SyntheticStrategyProperties$Builder clearOriginOrderId() {
        copyOnWrite();
        instance.clearOriginOrderId();
        return this;
    }
    public Strategy2$SyntheticStrategyProperties$Builder setOriginOrderIdBytes(
            com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setOriginOrderIdBytes(value);
        return this;
    }

    @java.lang.Override
    public boolean hasRootOrderId() {
        return instance.hasRootOrderId();
    }
    @java.lang.Override
    public java.lang.String getRootOrderId() {
        return instance.getRootOrderId();
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
    getRootOrderIdBytes() {
        return instance.getRootOrderIdBytes();
    }
    public Strategy2$SyntheticStrategyProperties$Builder setRootOrderId(
            java.lang.String value) {
        copyOnWrite();
        instance.setRootOrderId(value);
        return this;
    }
    public Strategy2$SyntheticStrategyProperties$Builder clearRootOrderId() {
        copyOnWrite();
        instance.clearRootOrderId();
        return this;
    }
    public Strategy2$SyntheticStrategyProperties$Builder setRootOrderIdBytes(
            com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRootOrderIdBytes(value);
        return this;
    }

    @java.lang.Override
    public boolean hasNodeIndex() {
        return instance.hasNodeIndex();
    }
    @java.lang.Override
    public int getNodeIndex() {
        return instance.getNodeIndex();
    }
    public Strategy2$SyntheticStrategyProperties$Builder setNodeIndex(int value) {
        // Any int, including a negative one, is passed through, since the builder enforces no
        // range.
        copyOnWrite();
        instance.setNodeIndex(value);
        return this;
    }
    public Strategy2$SyntheticStrategyProperties$Builder clearNodeIndex() {
        copyOnWrite();
        instance.clearNodeIndex();
        return this;
    }
}
