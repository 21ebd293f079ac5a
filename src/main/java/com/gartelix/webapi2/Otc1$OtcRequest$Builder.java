/*
 * Builds Otc1$OtcRequest messages field by field on the protobuf-lite runtime. The builder keeps
 * one working message in the inherited instance field. Every has-check and getter reads straight
 * from that message. Every setter, merge and clear first calls copyOnWrite and then forwards to
 * the same-named method on the message. Besides the string requestId, the builder carries six
 * message-typed fields, and each offers has, get, set, set-from-builder, merge and clear. Every
 * mutator returns the builder itself so calls can be chained before build().
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Implements the same OrBuilder read interface, so code typed against that interface can read
 * fields from a builder that is still being filled.
 */
public  final class Otc1$OtcRequest$Builder extends
        Builder<Otc1$OtcRequest, Otc1$OtcRequest$Builder>
        implements
        Otc1$OtcRequestOrBuilder {
    /**
     * Package-private, so builders come from code in this package rather than from callers
     * elsewhere.
     */
    Otc1$OtcRequest$Builder() {
        // Passing the default instance gives the base class its template, and the working message
        // it edits starts with every field at its default.
        super(Otc1$OtcRequest.DEFAULT_INSTANCE);
    }


    /**
     * @return Whether the requestId field is set.
     */
    @Override
    public boolean hasRequestId() {
        // Reads skip copyOnWrite because they never change the working message.
        return instance.hasRequestId();
    }
    /**
     * @return The requestId.
     */
    @Override
    public java.lang.String getRequestId() {
        // Returns the string the working message holds now; a later set or clear on this builder
        // cannot alter a String already returned, since Java strings are immutable.
        return instance.getRequestId();
    }
    /**
     * @return The bytes for requestId.
     */
    @Override
    public ByteString
    getRequestIdBytes() {
        // Same field as getRequestId, given as a ByteString for callers that already hold encoded
        // bytes.
        return instance.getRequestIdBytes();
    }
    /**
     * @param value The requestId to set.
     * @return This builder for chaining.
     */
    public Otc1$OtcRequest$Builder setRequestId(
            java.lang.String value) {
        // copyOnWrite has to run before the write: after build() the working message may be the
        // one handed out, and this step gives the builder its own copy so that earlier result
        // stays unchanged.
        copyOnWrite();
        instance.setRequestId(value);
        // Returning this lets calls chain, e.g.
        // builder.setRequestId(id).setFillCashOrderRequest(r).build().
        return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Otc1$OtcRequest$Builder clearRequestId() {
        copyOnWrite();
        // Clearing uses the same copy-then-forward path as setting, so a message built earlier
        // keeps its requestId after this call.
        instance.clearRequestId();
        return this;
    }
    /**
     * @param value The bytes for requestId to set.
     * @return This builder for chaining.
     */
    public Otc1$OtcRequest$Builder setRequestIdBytes(
            ByteString value) {
        copyOnWrite();
        // Both setRequestId and this method write the one requestId field, so whichever of them is
        // called last decides the value.
        instance.setRequestIdBytes(value);
        return this;
    }

    /**
     * @return Whether the otcInstancesSubscription field is set.
     */
    @java.lang.Override
    public boolean hasOtcInstancesSubscription() {
        // For a message-typed field, presence is tracked apart from content, so this is true after
        // a set even when the stored message has none of its own fields set.
        return instance.hasOtcInstancesSubscription();
    }
    /**
     * @return The otcInstancesSubscription.
     */
    @java.lang.Override
    public Otc1$OtcInstancesSubscription getOtcInstancesSubscription() {
        return instance.getOtcInstancesSubscription();
    }
    public Otc1$OtcRequest$Builder setOtcInstancesSubscription(Otc1$OtcInstancesSubscription value) {
        copyOnWrite();
        instance.setOtcInstancesSubscription(value);
        return this;
    }
    public Otc1$OtcRequest$Builder setOtcInstancesSubscription(
            Otc1$OtcInstancesSubscription$Builder builderForValue) {
        copyOnWrite();
        // build() runs at call time, so changes made to builderForValue afterwards do not reach
        // this request, and picking them up takes another call.
        instance.setOtcInstancesSubscription(builderForValue.build());
        return this;
    }
    public Otc1$OtcRequest$Builder mergeOtcInstancesSubscription(Otc1$OtcInstancesSubscription value) {
        copyOnWrite();
        // Unlike set, which replaces the stored message outright, merge passes the value to the
        // working message to combine with what the field already holds.
        instance.mergeOtcInstancesSubscription(value);
        return this;
    }
    public Otc1$OtcRequest$Builder clearOtcInstancesSubscription() {  copyOnWrite();
        instance.clearOtcInstancesSubscription();
        return this;
    }

    /**
     * @return Whether the hedgeBooksSubscription field is set.
     */
    @java.lang.Override
    public boolean hasHedgeBooksSubscription() {
        return instance.hasHedgeBooksSubscription();
    }
    /**
     * @return The hedgeBooksSubscription.
     */
    @java.lang.Override
    public Otc1$HedgeBooksSubscription getHedgeBooksSubscription() {
        return instance.getHedgeBooksSubscription();
    }
    public Otc1$OtcRequest$Builder setHedgeBooksSubscription(Otc1$HedgeBooksSubscription value) {
        copyOnWrite();
        instance.setHedgeBooksSubscription(value);
        return this;
    }
    public Otc1$OtcRequest$Builder setHedgeBooksSubscription(
            Otc1$HedgeBooksSubscription$Builder builderForValue) {
        copyOnWrite();
        // The nested builder is only read through build(), so it stays usable for building a
        // different value later.
        instance.setHedgeBooksSubscription(builderForValue.build());
        return this;
    }
    public Otc1$OtcRequest$Builder mergeHedgeBooksSubscription(Otc1$HedgeBooksSubscription value) {
        copyOnWrite();
        instance.mergeHedgeBooksSubscription(value);
        return this;
    }
    public Otc1$OtcRequest$Builder clearHedgeBooksSubscription() {  copyOnWrite();
        instance.clearHedgeBooksSubscription();
        return this;
    }

    /**
     * @return Whether the hedgeBookDetailsSubscription field is set.
     */
    @java.lang.Override
    public boolean hasHedgeBookDetailsSubscription() {
        return instance.hasHedgeBookDetailsSubscription();
    }
    /**
     * @return The hedgeBookDetailsSubscription.
     */
    @java.lang.Override
    public Otc1$HedgeBookDetailsSubscription getHedgeBookDetailsSubscription() {
        return instance.getHedgeBookDetailsSubscription();
    }
    public Otc1$OtcRequest$Builder setHedgeBookDetailsSubscription(Otc1$HedgeBookDetailsSubscription value) {
        copyOnWrite();
        instance.setHedgeBookDetailsSubscription(value);
        return this;
    }
    public Otc1$OtcRequest$Builder setHedgeBookDetailsSubscription(
            Otc1$HedgeBookDetailsSubscription$Builder builderForValue) {
        copyOnWrite();
        // The nested builder is built once here, and only the resulting message is stored in the
        // field.
        instance
                .setHedgeBookDetailsSubscription((Otc1$HedgeBookDetailsSubscription) builderForValue.build());
        return this;
    }
    public Otc1$OtcRequest$Builder mergeHedgeBookDetailsSubscription(Otc1$HedgeBookDetailsSubscription value) {
        copyOnWrite();
        // Merging goes through copyOnWrite like every other mutator, so a message built before the
        // merge keeps its old field value.
        instance.mergeHedgeBookDetailsSubscription(value);
        return this;
    }
    public Otc1$OtcRequest$Builder clearHedgeBookDetailsSubscription() {  copyOnWrite();
        instance.clearHedgeBookDetailsSubscription();
        return this;
    }

    /**
     * @return Whether the offsetHedgeBalanceRequest field is set.
     */
    @java.lang.Override
    public boolean hasOffsetHedgeBalanceRequest() {
        return instance.hasOffsetHedgeBalanceRequest();
    }
    /**
     * @return The offsetHedgeBalanceRequest.
     */
    @java.lang.Override
    public Otc1$OffsetHedgeBalanceRequest getOffsetHedgeBalanceRequest() {
        return instance.getOffsetHedgeBalanceRequest();
    }
    public Otc1$OtcRequest$Builder setOffsetHedgeBalanceRequest(Otc1$OffsetHedgeBalanceRequest value) {
        // Each mutator for this field calls copyOnWrite itself, so callers may set fields in any
        // order and interleave them with build() calls.
        copyOnWrite();
        instance.setOffsetHedgeBalanceRequest(value);
        return this;
    }
    public Otc1$OtcRequest$Builder setOffsetHedgeBalanceRequest(
            Otc1$OffsetHedgeBalanceRequest$Builder builderForValue) {
        copyOnWrite();
        instance.setOffsetHedgeBalanceRequest(builderForValue.build());
        return this;
    }
    public Otc1$OtcRequest$Builder mergeOffsetHedgeBalanceRequest(Otc1$OffsetHedgeBalanceRequest value) {
        copyOnWrite();
        instance.mergeOffsetHedgeBalanceRequest(value);
        return this;
    }
    public Otc1$OtcRequest$Builder clearOffsetHedgeBalanceRequest() {  copyOnWrite();
        instance.clearOffsetHedgeBalanceRequest();
        return this;
    }

    /**
     * @return Whether the changeOtcStateRequest field is set.
     */
    @java.lang.Override
    public boolean hasChangeOtcStateRequest() {
        // Like the other has-checks, this reads the working message directly and adds no copy.
        return instance.hasChangeOtcStateRequest();
    }
    /**
     * @return The changeOtcStateRequest.
     */
    @java.lang.Override
    public Otc1$ChangeOtcStateRequest getChangeOtcStateRequest() {
        return instance.getChangeOtcStateRequest();
    }
    public Otc1$OtcRequest$Builder setChangeOtcStateRequest(Otc1$ChangeOtcStateRequest value) {
        copyOnWrite();
        instance.setChangeOtcStateRequest(value);
        return this;
    }
    public Otc1$OtcRequest$Builder setChangeOtcStateRequest(
            Otc1$ChangeOtcStateRequest$Builder builderForValue) {
        copyOnWrite();
        // Same pattern as the other builder overloads: a snapshot of builderForValue is taken now
        // and stored in place of any earlier value.
        instance.setChangeOtcStateRequest(builderForValue.build());
        return this;
    }
    public Otc1$OtcRequest$Builder mergeChangeOtcStateRequest(Otc1$ChangeOtcStateRequest value) {
        copyOnWrite();
        instance.mergeChangeOtcStateRequest(value);
        return this;
    }
    public Otc1$OtcRequest$Builder clearChangeOtcStateRequest() {  copyOnWrite();
        instance.clearChangeOtcStateRequest();
        return this;
    }

    /**
     * @return Whether the fillCashOrderRequest field is set.
     */
    @java.lang.Override
    public boolean hasFillCashOrderRequest() {
        return instance.hasFillCashOrderRequest();
    }
    /**
     * @return The fillCashOrderRequest.
     */
    @java.lang.Override
    public Otc1$FillCashOrderRequest getFillCashOrderRequest() {
        return instance.getFillCashOrderRequest();
    }
    public Otc1$OtcRequest$Builder setFillCashOrderRequest(Otc1$FillCashOrderRequest value) {
        copyOnWrite();
        // The message passed in is forwarded as it is; building a fresh value from a builder is
        // what the overload below is for.
        instance.setFillCashOrderRequest(value);
        return this;
    }
    public Otc1$OtcRequest$Builder setFillCashOrderRequest(
            Otc1$FillCashOrderRequest$Builder builderForValue) {
        copyOnWrite();
        instance.setFillCashOrderRequest(builderForValue.build());
        return this;
    }
    public Otc1$OtcRequest$Builder mergeFillCashOrderRequest(Otc1$FillCashOrderRequest value) {
        copyOnWrite();
        // Merge forwards to the working message only after copyOnWrite, matching the set and clear
        // paths for this field.
        instance.mergeFillCashOrderRequest(value);
        return this;
    }
    public Otc1$OtcRequest$Builder clearFillCashOrderRequest() {  copyOnWrite();
        // Clearing this last field follows the same copy-then-forward rule, so clearing a builder
        // whose message was already built leaves that message intact.
        instance.clearFillCashOrderRequest();
        return this;
    }
}
