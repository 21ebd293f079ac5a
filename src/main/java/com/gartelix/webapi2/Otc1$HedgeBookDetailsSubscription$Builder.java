/*
 * Mutable builder for the hedge book details subscription: it wraps a message instance inherited
 * from the protobuf lite builder, starting from the shared default instance. Getters read that
 * instance directly, while every setter, merger and clearer first calls copyOnWrite, then calls
 * the message's package-private mutator and returns this so calls can be chained. It covers four
 * optional fields: a boolean, an int, a balance key message and a timestamp message.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class Otc1$HedgeBookDetailsSubscription$Builder extends
        Builder
        implements
        Otc1$HedgeBookDetailsSubscriptionOrBuilder {
    Otc1$HedgeBookDetailsSubscription$Builder() {
        // Starts from the default instance; the first mutation copies it, so building without any
        // setter yields a message with all four fields unset.
        super(Otc1$HedgeBookDetailsSubscription.DEFAULT_INSTANCE);
    }


    @Override
    public boolean hasSubscribe() {
        // Reads do not call copyOnWrite, so they may return values from the default instance or
        // from a message already built.
        return ((Otc1$HedgeBookDetailsSubscription) instance).hasSubscribe();
    }
    @Override
    public boolean getSubscribe() {
        return ((Otc1$HedgeBookDetailsSubscription) instance).getSubscribe();
    }
    public Otc1$HedgeBookDetailsSubscription$Builder setSubscribe(boolean value) {
        // copyOnWrite must run before mutating: the wrapped instance may be the shared default or
        // a message already returned by build, and changing it in place would alter those too.
        copyOnWrite();
        ((Otc1$HedgeBookDetailsSubscription) instance).setSubscribe(value);
        return this;
    }
    public Otc1$HedgeBookDetailsSubscription$Builder clearSubscribe() {
        copyOnWrite();
        ((Otc1$HedgeBookDetailsSubscription) instance).clearSubscribe();
        return this;
    }

    @Override
    public boolean hasOtcInstanceId() {
        return ((Otc1$HedgeBookDetailsSubscription) instance).hasOtcInstanceId();
    }
    @Override
    public int getOtcInstanceId() {
        return ((Otc1$HedgeBookDetailsSubscription) instance).getOtcInstanceId();
    }
    public Otc1$HedgeBookDetailsSubscription$Builder setOtcInstanceId(int value) {
        copyOnWrite();
        ((Otc1$HedgeBookDetailsSubscription) instance).setOtcInstanceId(value);
        return this;
    }
    public Otc1$HedgeBookDetailsSubscription$Builder clearOtcInstanceId() {
        copyOnWrite();
        ((Otc1$HedgeBookDetailsSubscription) instance).clearOtcInstanceId();
        return this;
    }

    @Override
    public boolean hasHedgeBalanceKey() {
        return ((Otc1$HedgeBookDetailsSubscription) instance).hasHedgeBalanceKey();
    }
    @Override
    public Otc1$HedgeBalanceKey getHedgeBalanceKey() {
        return ((Otc1$HedgeBookDetailsSubscription) instance).getHedgeBalanceKey();
    }
    public Otc1$HedgeBookDetailsSubscription$Builder setHedgeBalanceKey(Otc1$HedgeBalanceKey value) {
        copyOnWrite();
        ((Otc1$HedgeBookDetailsSubscription) instance).setHedgeBalanceKey(value);
        return this;
    }
    public Otc1$HedgeBookDetailsSubscription$Builder setHedgeBalanceKey(
            Otc1$HedgeBalanceKey$Builder builderForValue) {
        // The nested builder is built at this call, so later edits to builderForValue do not reach
        // this subscription.
        copyOnWrite();
        ((Otc1$HedgeBookDetailsSubscription) instance).setHedgeBalanceKey(builderForValue.build());
        return this;
    }
    /**
     * Unlike setHedgeBalanceKey, this delegates to the message's merge mutator instead of
     * replacing the key outright.
     */
    public Otc1$HedgeBookDetailsSubscription$Builder mergeHedgeBalanceKey(Otc1$HedgeBalanceKey value) {
        copyOnWrite();
        ((Otc1$HedgeBookDetailsSubscription) instance).mergeHedgeBalanceKey(value);
        return this;
    }
    public Otc1$HedgeBookDetailsSubscription$Builder clearHedgeBalanceKey() {
        copyOnWrite();
        ((Otc1$HedgeBookDetailsSubscription) instance).clearHedgeBalanceKey();
        return this;
    }

    @Override
    public boolean hasFromUtcTimestamp() {
        return ((Otc1$HedgeBookDetailsSubscription) instance).hasFromUtcTimestamp();
    }
    @Override
    public TimestampProto$Timestamp getFromUtcTimestamp() {
        return ((Otc1$HedgeBookDetailsSubscription) instance).getFromUtcTimestamp();
    }
    /**
     * The timestamp methods follow the same copy-then-delegate pattern as the balance key ones
     * above.
     */
    public Otc1$HedgeBookDetailsSubscription$Builder setFromUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        ((Otc1$HedgeBookDetailsSubscription) instance).setFromUtcTimestamp(value);
        return this;
    }
    public Otc1$HedgeBookDetailsSubscription$Builder setFromUtcTimestamp(
            TimestampProto$Timestamp$Builder builderForValue) {
        copyOnWrite();
        ((Otc1$HedgeBookDetailsSubscription) instance).setFromUtcTimestamp(builderForValue.build());
        return this;
    }
    public Otc1$HedgeBookDetailsSubscription$Builder mergeFromUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        ((Otc1$HedgeBookDetailsSubscription) instance).mergeFromUtcTimestamp(value);
        return this;
    }
    public Otc1$HedgeBookDetailsSubscription$Builder clearFromUtcTimestamp() {
        copyOnWrite();
        ((Otc1$HedgeBookDetailsSubscription) instance).clearFromUtcTimestamp();
        return this;
    }
}
