/*
 * Builds and edits a protobuf-lite limit-order-leg message held in the inherited instance field,
 * giving has/get/set/merge/clear access to each of its fields. Every accessor hands off straight
 * to that message: reads use it as is, while every mutator first calls copyOnWrite() so that a
 * message already returned by build() is not changed by later edits. Mutators return this, so
 * calls chain and finish with the base class's build() or buildPartial(). Sub-message fields can
 * be set from a finished message or from a nested builder, or merged into the value already
 * present. The class keeps no state beyond that inherited message.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Implementing the OrBuilder interface lets callers read fields the same way from this builder or
 * from a built message.
 */
public final class Strategy2$LimitOrderLegDescription$Builder extends Builder<Strategy2$LimitOrderLegDescription, Strategy2$LimitOrderLegDescription$Builder> implements Strategy2$LimitOrderLegDescriptionOrBuilder {
    /**
     * Only classes in this package can construct it; the base class starts from the shared
     * DEFAULT_INSTANCE, so a fresh builder reports no fields as present.
     */
    Strategy2$LimitOrderLegDescription$Builder() {
        super(Strategy2$LimitOrderLegDescription.DEFAULT_INSTANCE);
    }

    /**
     * Presence is kept apart from the value, so this is the only way to tell an explicitly set
     * node index from one never set.
     */
    public boolean hasNodeIndex() {
        return this.instance.hasNodeIndex();
    }

    public int getNodeIndex() {
        return this.instance.getNodeIndex();
    }

    public Strategy2$LimitOrderLegDescription$Builder setNodeIndex(int nodeIndex) {
        // Must come before the write: without it the edit could reach a message that build() has
        // already returned, and that message is meant to stay fixed.
        copyOnWrite();
        this.instance.setNodeIndex(nodeIndex);
        return this;
    }

    public Strategy2$LimitOrderLegDescription$Builder clearNodeIndex() {
        copyOnWrite();
        this.instance.clearNodeIndex();
        return this;
    }

    /**
     * Reads such as this skip copyOnWrite() because they never change the message, so calling them
     * does not force a copy.
     */
    public boolean hasPrimaryOrderLimit() {
        return this.instance.hasPrimaryOrderLimit();
    }

    public Strategy2$PrimaryOrdersLimit getPrimaryOrderLimit() {
        return this.instance.getPrimaryOrderLimit();
    }

    public Strategy2$LimitOrderLegDescription$Builder setPrimaryOrderLimit(Strategy2$PrimaryOrdersLimit primaryOrdersLimit) {
        copyOnWrite();
        this.instance.setPrimaryOrderLimit(primaryOrdersLimit);
        return this;
    }

    /**
     * The nested builder is built at call time, so later changes to that builder do not reach this
     * message unless this setter is called again.
     */
    public Strategy2$LimitOrderLegDescription$Builder setPrimaryOrderLimit(Strategy2$PrimaryOrdersLimit$Builder builder) {
        copyOnWrite();
        this.instance.setPrimaryOrderLimit(builder.build());
        return this;
    }

    /**
     * Unlike the setter, this folds the given message into any value already present rather than
     * replacing it wholesale.
     */
    public Strategy2$LimitOrderLegDescription$Builder mergePrimaryOrderLimit(Strategy2$PrimaryOrdersLimit primaryOrdersLimit) {
        copyOnWrite();
        this.instance.mergePrimaryOrderLimit(primaryOrdersLimit);
        return this;
    }

    /**
     * Clearing drops the field's presence, so hasPrimaryOrderLimit() then reports false until it
     * is set or merged again.
     */
    public Strategy2$LimitOrderLegDescription$Builder clearPrimaryOrderLimit() {
        copyOnWrite();
        this.instance.clearPrimaryOrderLimit();
        return this;
    }

    /**
     * The sniper field follows the same set, merge and clear pattern as the primary limit field
     * above, with its own presence flag.
     */
    public boolean hasPrimaryOrderSniper() {
        return this.instance.hasPrimaryOrderSniper();
    }

    public Strategy2$PrimaryOrdersSniper getPrimaryOrderSniper() {
        return this.instance.getPrimaryOrderSniper();
    }

    public Strategy2$LimitOrderLegDescription$Builder setPrimaryOrderSniper(Strategy2$PrimaryOrdersSniper primaryOrdersSniper) {
        copyOnWrite();
        this.instance.setPrimaryOrderSniper(primaryOrdersSniper);
        return this;
    }

    public Strategy2$LimitOrderLegDescription$Builder setPrimaryOrderSniper(Strategy2$PrimaryOrdersSniper$Builder builder) {
        copyOnWrite();
        this.instance.setPrimaryOrderSniper(builder.build());
        return this;
    }

    public Strategy2$LimitOrderLegDescription$Builder mergePrimaryOrderSniper(Strategy2$PrimaryOrdersSniper primaryOrdersSniper) {
        copyOnWrite();
        this.instance.mergePrimaryOrderSniper(primaryOrdersSniper);
        return this;
    }

    public Strategy2$LimitOrderLegDescription$Builder clearPrimaryOrderSniper() {
        copyOnWrite();
        this.instance.clearPrimaryOrderSniper();
        return this;
    }

    /**
     * The four secondary-order fields that follow (limit, market, payup, trailing) each have
     * separate accessors; this builder adds no logic that ties one to another.
     */
    public boolean hasSecondaryOrdersLimit() {
        return this.instance.hasSecondaryOrdersLimit();
    }

    public Strategy2$SecondaryOrdersLimit getSecondaryOrdersLimit() {
        return this.instance.getSecondaryOrdersLimit();
    }

    public Strategy2$LimitOrderLegDescription$Builder setSecondaryOrdersLimit(Strategy2$SecondaryOrdersLimit secondaryOrdersLimit) {
        copyOnWrite();
        this.instance.setSecondaryOrdersLimit(secondaryOrdersLimit);
        return this;
    }

    /**
     * As with the other builder overloads, the argument is turned into a finished message before
     * it is stored.
     */
    public Strategy2$LimitOrderLegDescription$Builder setSecondaryOrdersLimit(Strategy2$SecondaryOrdersLimit$Builder builder) {
        copyOnWrite();
        this.instance.setSecondaryOrdersLimit(builder.build());
        return this;
    }

    public Strategy2$LimitOrderLegDescription$Builder mergeSecondaryOrdersLimit(Strategy2$SecondaryOrdersLimit secondaryOrdersLimit) {
        copyOnWrite();
        this.instance.mergeSecondaryOrdersLimit(secondaryOrdersLimit);
        return this;
    }

    public Strategy2$LimitOrderLegDescription$Builder clearSecondaryOrdersLimit() {
        copyOnWrite();
        this.instance.clearSecondaryOrdersLimit();
        return this;
    }

    /**
     * The market variant is handled exactly like the limit variant: one presence check, two setter
     * forms, a merge and a clear.
     */
    public boolean hasSecondaryOrdersMarket() {
        return this.instance.hasSecondaryOrdersMarket();
    }

    public Strategy2$SecondaryOrdersMarket getSecondaryOrdersMarket() {
        return this.instance.getSecondaryOrdersMarket();
    }

    public Strategy2$LimitOrderLegDescription$Builder setSecondaryOrdersMarket(Strategy2$SecondaryOrdersMarket secondaryOrdersMarket) {
        copyOnWrite();
        this.instance.setSecondaryOrdersMarket(secondaryOrdersMarket);
        return this;
    }

    public Strategy2$LimitOrderLegDescription$Builder setSecondaryOrdersMarket(Strategy2$SecondaryOrdersMarket$Builder builder) {
        copyOnWrite();
        this.instance.setSecondaryOrdersMarket(builder.build());
        return this;
    }

    public Strategy2$LimitOrderLegDescription$Builder mergeSecondaryOrdersMarket(Strategy2$SecondaryOrdersMarket secondaryOrdersMarket) {
        copyOnWrite();
        this.instance.mergeSecondaryOrdersMarket(secondaryOrdersMarket);
        return this;
    }

    public Strategy2$LimitOrderLegDescription$Builder clearSecondaryOrdersMarket() {
        copyOnWrite();
        this.instance.clearSecondaryOrdersMarket();
        return this;
    }

    /**
     * The accessor names spell the field as Payup while the message type is SecondaryOrdersPayUp;
     * both spellings must be used as written.
     */
    public boolean hasSecondaryOrdersPayup() {
        return this.instance.hasSecondaryOrdersPayup();
    }

    public Strategy2$SecondaryOrdersPayUp getSecondaryOrdersPayup() {
        return this.instance.getSecondaryOrdersPayup();
    }

    public Strategy2$LimitOrderLegDescription$Builder setSecondaryOrdersPayup(Strategy2$SecondaryOrdersPayUp secondaryOrdersPayUp) {
        copyOnWrite();
        this.instance.setSecondaryOrdersPayup(secondaryOrdersPayUp);
        return this;
    }

    public Strategy2$LimitOrderLegDescription$Builder setSecondaryOrdersPayup(Strategy2$SecondaryOrdersPayUp$Builder builder) {
        copyOnWrite();
        this.instance.setSecondaryOrdersPayup(builder.build());
        return this;
    }

    /**
     * Merging combines the given pay-up settings with whatever is already stored in the field.
     */
    public Strategy2$LimitOrderLegDescription$Builder mergeSecondaryOrdersPayup(Strategy2$SecondaryOrdersPayUp secondaryOrdersPayUp) {
        copyOnWrite();
        this.instance.mergeSecondaryOrdersPayup(secondaryOrdersPayUp);
        return this;
    }

    public Strategy2$LimitOrderLegDescription$Builder clearSecondaryOrdersPayup() {
        copyOnWrite();
        this.instance.clearSecondaryOrdersPayup();
        return this;
    }

    public boolean hasSecondaryOrdersTrailing() {
        return this.instance.hasSecondaryOrdersTrailing();
    }

    /**
     * The returned message is the stored value itself, not a builder, so changing it means calling
     * a setter or merge here.
     */
    public Strategy2$SecondaryOrdersTrailing getSecondaryOrdersTrailing() {
        return this.instance.getSecondaryOrdersTrailing();
    }

    public Strategy2$LimitOrderLegDescription$Builder setSecondaryOrdersTrailing(Strategy2$SecondaryOrdersTrailing secondaryOrdersTrailing) {
        copyOnWrite();
        this.instance.setSecondaryOrdersTrailing(secondaryOrdersTrailing);
        return this;
    }

    public Strategy2$LimitOrderLegDescription$Builder setSecondaryOrdersTrailing(Strategy2$SecondaryOrdersTrailing$Builder builder) {
        copyOnWrite();
        this.instance.setSecondaryOrdersTrailing(builder.build());
        return this;
    }

    public Strategy2$LimitOrderLegDescription$Builder mergeSecondaryOrdersTrailing(Strategy2$SecondaryOrdersTrailing secondaryOrdersTrailing) {
        copyOnWrite();
        this.instance.mergeSecondaryOrdersTrailing(secondaryOrdersTrailing);
        return this;
    }

    public Strategy2$LimitOrderLegDescription$Builder clearSecondaryOrdersTrailing() {
        copyOnWrite();
        this.instance.clearSecondaryOrdersTrailing();
        return this;
    }

    /**
     * Scalar double fields carry presence too, so this tells an unset ratio from one set to 0.0.
     */
    public boolean hasProportionalExecutionRatio() {
        return this.instance.hasProportionalExecutionRatio();
    }

    public double getProportionalExecutionRatio() {
        return this.instance.getProportionalExecutionRatio();
    }

    /**
     * No range check happens in this builder: a value such as 0.5, a negative number or NaN is
     * passed unchanged to the message setter.
     */
    public Strategy2$LimitOrderLegDescription$Builder setProportionalExecutionRatio(double ratio) {
        copyOnWrite();
        this.instance.setProportionalExecutionRatio(ratio);
        return this;
    }

    public Strategy2$LimitOrderLegDescription$Builder clearProportionalExecutionRatio() {
        copyOnWrite();
        this.instance.clearProportionalExecutionRatio();
        return this;
    }

    public boolean hasVolumeMultiplier() {
        return this.instance.hasVolumeMultiplier();
    }

    public double getVolumeMultiplier() {
        return this.instance.getVolumeMultiplier();
    }

    /**
     * As with the ratio, the multiplier goes straight to the message without any bounds check
     * here.
     */
    public Strategy2$LimitOrderLegDescription$Builder setVolumeMultiplier(double multiplier) {
        copyOnWrite();
        this.instance.setVolumeMultiplier(multiplier);
        return this;
    }

    public Strategy2$LimitOrderLegDescription$Builder clearVolumeMultiplier() {
        copyOnWrite();
        this.instance.clearVolumeMultiplier();
        return this;
    }

    /**
     * This integer work threshold is marked deprecated; the builder adds no logic linking it to
     * the Decimal work threshold further down, and each call goes straight to its own message
     * accessor.
     */
    @Deprecated
    public boolean hasUint32WorkThreshold() {
        return this.instance.hasUint32WorkThreshold();
    }

    @Deprecated
    public int getUint32WorkThreshold() {
        return this.instance.getUint32WorkThreshold();
    }

    @Deprecated
    public Strategy2$LimitOrderLegDescription$Builder setUint32WorkThreshold(int threshold) {
        copyOnWrite();
        this.instance.setUint32WorkThreshold(threshold);
        return this;
    }

    @Deprecated
    public Strategy2$LimitOrderLegDescription$Builder clearUint32WorkThreshold() {
        copyOnWrite();
        this.instance.clearUint32WorkThreshold();
        return this;
    }

    /**
     * This is the Decimal form of the work threshold, a sub-message with the same set, merge and
     * clear accessors as the order fields above.
     */
    public boolean hasWorkThreshold() {
        return this.instance.hasWorkThreshold();
    }

    public DecimalProto$Decimal getWorkThreshold() {
        return this.instance.getWorkThreshold();
    }

    public Strategy2$LimitOrderLegDescription$Builder setWorkThreshold(DecimalProto$Decimal decimal) {
        copyOnWrite();
        this.instance.setWorkThreshold(decimal);
        return this;
    }

    /**
     * The Decimal builder is built at this point, so a snapshot of its current contents is what
     * gets stored.
     */
    public Strategy2$LimitOrderLegDescription$Builder setWorkThreshold(DecimalProto$Decimal$Builder builder) {
        copyOnWrite();
        this.instance.setWorkThreshold(builder.build());
        return this;
    }

    /**
     * Merge folds the given Decimal into any threshold already present, rather than replacing it
     * as setWorkThreshold does.
     */
    public Strategy2$LimitOrderLegDescription$Builder mergeWorkThreshold(DecimalProto$Decimal decimal) {
        copyOnWrite();
        this.instance.mergeWorkThreshold(decimal);
        return this;
    }

    /**
     * After clearing, hasWorkThreshold() reports false until the field is set or merged again.
     */
    public Strategy2$LimitOrderLegDescription$Builder clearWorkThreshold() {
        copyOnWrite();
        this.instance.clearWorkThreshold();
        return this;
    }
}
