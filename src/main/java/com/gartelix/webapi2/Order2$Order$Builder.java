/*
 * Implements a mutable builder for an order message on top of the protobuf-lite
 * GeneratedMessageLite.Builder base, and every field accessor here forwards to the wrapped
 * instance inherited from that base. Reads (has, get, count, list) go straight to the instance,
 * while each set, clear, add, merge and remove first calls copyOnWrite, so a message already
 * handed out by build() is not changed afterwards. Each mutator returns this, so calls chain and
 * reach the instance in the order written. Fields come in four shapes: scalars with
 * has/get/set/clear, message values that also accept a builder or a merge, strings with a parallel
 * ByteString form, and repeated values with indexed access.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Builder for {@link Order2$Order}; every mutation copies the wrapped instance first.
 */
public final class Order2$Order$Builder extends Builder<Order2$Order, Order2$Order$Builder> implements Order2$OrderOrBuilder {
    /**
     * Package-private, so builders are created from inside this package; the shared default
     * message is handed to the base Builder, which uses it as the starting state, and no field is
     * set until a mutator runs.
     */
    Order2$Order$Builder() {
        super(Order2$Order.DEFAULT_INSTANCE);
    }

    /**
     * Read-only accessors like this one touch the wrapped instance without calling copyOnWrite, so
     * they never trigger a copy and always see the effect of every earlier set or clear on this
     * builder.
     */
    @Override
    public boolean hasAccountId() {
        return instance.hasAccountId();
    }

    @Override
    public int getAccountId() {
        return instance.getAccountId();
    }

    /**
     * Mutators follow one fixed sequence: copyOnWrite, then forward to the instance, then return
     * this. For example, setAccountId(7).setAccountId(9) forwards 7 and then 9 to the same
     * instance, and setAccountId(5).clearAccountId() ends with the clear applied last.
     */
    public Order2$Order$Builder setAccountId(int value) {
        // Must run before the instance is touched: if the current instance may already be shared
        // with a message returned by build(), the base class swaps in a private copy here, so
        // skipping this call would let the change leak into that built message.
        copyOnWrite();
        instance.setAccountId(value);
        return this;
    }

    /**
     * Clearing also goes through copyOnWrite, because clearing a field is a mutation just like
     * setting it and must not reach a message that build() already returned.
     */
    public Order2$Order$Builder clearAccountId() {
        copyOnWrite();
        instance.clearAccountId();
        return this;
    }

    /**
     * Deprecated accessors still work the same way as the others and simply forward to the
     * instance; the annotation only makes the compiler warn at call sites.
     */
    @java.lang.Deprecated
    @Override
    public boolean hasWhenUtcTime() {
        return instance.hasWhenUtcTime();
    }

    @java.lang.Deprecated
    @Override
    public long getWhenUtcTime() {
        return instance.getWhenUtcTime();
    }

    /**
     * Takes a raw long; this builder does no conversion or range check, so whatever meaning the
     * number has is decided by Order2$Order and its readers.
     */
    @java.lang.Deprecated
    public Order2$Order$Builder setWhenUtcTime(long value) {
        copyOnWrite();
        instance.setWhenUtcTime(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearWhenUtcTime() {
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

    /**
     * Message-typed setter: the given Timestamp is passed unchanged to the instance, so any null
     * handling or validation is whatever Order2$Order.setWhenUtcTimestamp does.
     */
    public Order2$Order$Builder setWhenUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        instance.setWhenUtcTimestamp(value);
        return this;
    }

    /**
     * Builder overload for convenience: the nested builder is finished here and only the resulting
     * message is stored.
     */
    public Order2$Order$Builder setWhenUtcTimestamp(
            TimestampProto$Timestamp$Builder builderForValue) {
        copyOnWrite();
        // build() runs at call time, so the order keeps the Timestamp as it was at this moment;
        // later changes to builderForValue go to that builder's own copy and do not reach this
        // order unless it is set again.
        instance.setWhenUtcTimestamp(builderForValue.build());
        return this;
    }

    /**
     * Unlike the setter, merging hands the value to Order2$Order.mergeWhenUtcTimestamp, which
     * decides how it combines with any Timestamp already present.
     */
    public Order2$Order$Builder mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        instance.mergeWhenUtcTimestamp(value);
        return this;
    }

    /**
     * Resets only the Timestamp field; the deprecated long field of similar name is separate and
     * keeps its own value.
     */
    public Order2$Order$Builder clearWhenUtcTimestamp() {
        copyOnWrite();
        instance.clearWhenUtcTimestamp();
        return this;
    }

    @Override
    public boolean hasContractId() {
        return instance.hasContractId();
    }

    @Override
    public int getContractId() {
        return instance.getContractId();
    }

    public Order2$Order$Builder setContractId(int value) {
        copyOnWrite();
        instance.setContractId(value);
        return this;
    }

    public Order2$Order$Builder clearContractId() {
        copyOnWrite();
        instance.clearContractId();
        return this;
    }

    /**
     * String fields have three readers, has, the String form and the ByteString form, and all
     * three read the same instance field through Order2$Order.
     */
    @Override
    public boolean hasClOrderId() {
        return instance.hasClOrderId();
    }

    @Override
    public String getClOrderId() {
        return instance.getClOrderId();
    }

    /**
     * Returns the bytes form of the same field that getClOrderId reads; both go through the
     * instance, so neither caches anything in the builder.
     */
    @Override
    public ByteString
    getClOrderIdBytes() {
        return instance.getClOrderIdBytes();
    }

    /**
     * Stores the text form; converting between String and bytes is left entirely to
     * Order2$Order.setClOrderId.
     */
    public Order2$Order$Builder setClOrderId(
            String value) {
        copyOnWrite();
        instance.setClOrderId(value);
        return this;
    }

    public Order2$Order$Builder clearClOrderId() {
        copyOnWrite();
        instance.clearClOrderId();
        return this;
    }

    /**
     * Lets callers supply already encoded bytes instead of a String; any encoding check happens in
     * Order2$Order.setClOrderIdBytes, not here.
     */
    public Order2$Order$Builder setClOrderIdBytes(
            ByteString value) {
        copyOnWrite();
        instance.setClOrderIdBytes(value);
        return this;
    }

    @Override
    public boolean hasOrderType() {
        return instance.hasOrderType();
    }

    @Override
    public int getOrderType() {
        return instance.getOrderType();
    }

    /**
     * Accepts any int; the builder does not limit it to a known set of order types, so values are
     * stored as given unless Order2$Order rejects them.
     */
    public Order2$Order$Builder setOrderType(int value) {
        copyOnWrite();
        instance.setOrderType(value);
        return this;
    }

    public Order2$Order$Builder clearOrderType() {
        copyOnWrite();
        instance.clearOrderType();
        return this;
    }

    /**
     * Wraps the instance's list in Collections.unmodifiableList, so callers cannot add or remove
     * through it; element changes must go through the add, set and clear methods so that
     * copyOnWrite runs first.
     */
    @Override
    public List getExecInstructionsList() {
        // The wrapper is a view, not a snapshot: it tracks the list it wraps, but if a later
        // mutation makes copyOnWrite replace the instance, a view taken earlier keeps pointing at
        // the old list.
        return Collections.unmodifiableList(
                instance.getExecInstructionsList());
    }

    @Override
    public int getExecInstructionsCount() {
        return instance.getExecInstructionsCount();
    }

    /**
     * The index is passed through unchanged; range checking, such as for a negative index or one
     * at or past getExecInstructionsCount, is left to Order2$Order.
     */
    @Override
    public int getExecInstructions(int index) {
        return instance.getExecInstructions(index);
    }

    /**
     * Replaces the entry at index with value after copyOnWrite; like the getter, the index is not
     * checked here.
     */
    public Order2$Order$Builder setExecInstructions(
            int index, int value) {
        copyOnWrite();
        instance.setExecInstructions(index, value);
        return this;
    }

    /**
     * Appends one value; for example addExecInstructions(3) followed by addExecInstructions(4)
     * forwards 3 and then 4 in that order.
     */
    public Order2$Order$Builder addExecInstructions(int value) {
        copyOnWrite();
        instance.addExecInstructions(value);
        return this;
    }

    /**
     * Accepts any Iterable and forwards it as a whole after a single copyOnWrite, so adding many
     * values costs one copy check rather than one per element.
     */
    public Order2$Order$Builder addAllExecInstructions(
            Iterable values) {
        copyOnWrite();
        instance.addAllExecInstructions(values);
        return this;
    }

    /**
     * Resets the whole repeated field, not a single entry.
     */
    public Order2$Order$Builder clearExecInstructions() {
        copyOnWrite();
        instance.clearExecInstructions();
        return this;
    }

    @Override
    public boolean hasDuration() {
        return instance.hasDuration();
    }

    @Override
    public int getDuration() {
        return instance.getDuration();
    }

    public Order2$Order$Builder setDuration(int value) {
        copyOnWrite();
        instance.setDuration(value);
        return this;
    }

    public Order2$Order$Builder clearDuration() {
        copyOnWrite();
        instance.clearDuration();
        return this;
    }

    /**
     * Plain long value; this builder does not relate it to the Timestamp-typed fields, so setting
     * one never changes another.
     */
    @Override
    public boolean hasGoodThruDate() {
        return instance.hasGoodThruDate();
    }

    @Override
    public long getGoodThruDate() {
        return instance.getGoodThruDate();
    }

    public Order2$Order$Builder setGoodThruDate(long value) {
        copyOnWrite();
        instance.setGoodThruDate(value);
        return this;
    }

    public Order2$Order$Builder clearGoodThruDate() {
        copyOnWrite();
        instance.clearGoodThruDate();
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

    public Order2$Order$Builder setSide(int value) {
        copyOnWrite();
        instance.setSide(value);
        return this;
    }

    public Order2$Order$Builder clearSide() {
        copyOnWrite();
        instance.clearSide();
        return this;
    }

    /**
     * Scaled price values are stored exactly as given, as a long; the builder applies no scaling
     * or rounding of its own.
     */
    @Override
    public boolean hasScaledLimitPrice() {
        return instance.hasScaledLimitPrice();
    }

    @Override
    public long getScaledLimitPrice() {
        return instance.getScaledLimitPrice();
    }

    public Order2$Order$Builder setScaledLimitPrice(long value) {
        copyOnWrite();
        instance.setScaledLimitPrice(value);
        return this;
    }

    public Order2$Order$Builder clearScaledLimitPrice() {
        copyOnWrite();
        instance.clearScaledLimitPrice();
        return this;
    }

    /**
     * Kept apart from the limit price: setting or clearing one of the two never touches the other.
     */
    @Override
    public boolean hasScaledStopPrice() {
        return instance.hasScaledStopPrice();
    }

    @Override
    public long getScaledStopPrice() {
        return instance.getScaledStopPrice();
    }

    public Order2$Order$Builder setScaledStopPrice(long value) {
        copyOnWrite();
        instance.setScaledStopPrice(value);
        return this;
    }

    public Order2$Order$Builder clearScaledStopPrice() {
        copyOnWrite();
        instance.clearScaledStopPrice();
        return this;
    }

    /**
     * Deprecated int quantity; it is a different field from the Decimal quantity further down, so
     * setting this one leaves hasQty unchanged.
     */
    @java.lang.Deprecated
    @Override
    public boolean hasUint32Qty() {
        return instance.hasUint32Qty();
    }

    @java.lang.Deprecated
    @Override
    public int getUint32Qty() {
        return instance.getUint32Qty();
    }

    @java.lang.Deprecated
    public Order2$Order$Builder setUint32Qty(int value) {
        copyOnWrite();
        instance.setUint32Qty(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearUint32Qty() {
        copyOnWrite();
        instance.clearUint32Qty();
        return this;
    }

    @java.lang.Deprecated
    @Override
    public boolean hasUint32VisibleQty() {
        return instance.hasUint32VisibleQty();
    }

    @java.lang.Deprecated
    @Override
    public int getUint32VisibleQty() {
        return instance.getUint32VisibleQty();
    }

    @java.lang.Deprecated
    public Order2$Order$Builder setUint32VisibleQty(int value) {
        copyOnWrite();
        instance.setUint32VisibleQty(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearUint32VisibleQty() {
        copyOnWrite();
        instance.clearUint32VisibleQty();
        return this;
    }

    @java.lang.Deprecated
    @Override
    public boolean hasUint32MinVisibleQty() {
        return instance.hasUint32MinVisibleQty();
    }

    @java.lang.Deprecated
    @Override
    public int getUint32MinVisibleQty() {
        return instance.getUint32MinVisibleQty();
    }

    @java.lang.Deprecated
    public Order2$Order$Builder setUint32MinVisibleQty(int value) {
        copyOnWrite();
        instance.setUint32MinVisibleQty(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearUint32MinVisibleQty() {
        copyOnWrite();
        instance.clearUint32MinVisibleQty();
        return this;
    }

    /**
     * Decimal-typed quantity read through the instance; whatever getQty returns when the field is
     * unset is decided by Order2$Order.
     */
    @Override
    public boolean hasQty() {
        return instance.hasQty();
    }

    @Override
    public DecimalProto$Decimal getQty() {
        return instance.getQty();
    }

    public Order2$Order$Builder setQty(DecimalProto$Decimal value) {
        copyOnWrite();
        instance.setQty(value);
        return this;
    }

    /**
     * As with the Timestamp fields, the Decimal builder is built at call time, so later edits to
     * builderForValue are not seen by this order.
     */
    public Order2$Order$Builder setQty(
            DecimalProto$Decimal$Builder builderForValue) {
        copyOnWrite();
        instance.setQty(builderForValue.build());
        return this;
    }

    /**
     * Merging is delegated to Order2$Order.mergeQty, which combines value with any quantity
     * already held.
     */
    public Order2$Order$Builder mergeQty(DecimalProto$Decimal value) {
        copyOnWrite();
        instance.mergeQty(value);
        return this;
    }

    public Order2$Order$Builder clearQty() {
        copyOnWrite();
        instance.clearQty();
        return this;
    }

    @Override
    public boolean hasVisibleQty() {
        return instance.hasVisibleQty();
    }

    @Override
    public DecimalProto$Decimal getVisibleQty() {
        return instance.getVisibleQty();
    }

    /**
     * The visible quantity is stored separately from qty; the builder does no cross-field check,
     * so it accepts a visible quantity larger than qty.
     */
    public Order2$Order$Builder setVisibleQty(DecimalProto$Decimal value) {
        copyOnWrite();
        instance.setVisibleQty(value);
        return this;
    }

    public Order2$Order$Builder setVisibleQty(
            DecimalProto$Decimal$Builder builderForValue) {
        copyOnWrite();
        instance.setVisibleQty(builderForValue.build());
        return this;
    }

    public Order2$Order$Builder mergeVisibleQty(DecimalProto$Decimal value) {
        copyOnWrite();
        instance.mergeVisibleQty(value);
        return this;
    }

    public Order2$Order$Builder clearVisibleQty() {
        copyOnWrite();
        instance.clearVisibleQty();
        return this;
    }

    @Override
    public boolean hasMinVisibleQty() {
        return instance.hasMinVisibleQty();
    }

    @Override
    public DecimalProto$Decimal getMinVisibleQty() {
        return instance.getMinVisibleQty();
    }

    /**
     * Same pattern as visible quantity: a message setter, a builder overload, a merge and a clear,
     * each calling copyOnWrite before forwarding.
     */
    public Order2$Order$Builder setMinVisibleQty(DecimalProto$Decimal value) {
        copyOnWrite();
        instance.setMinVisibleQty(value);
        return this;
    }

    public Order2$Order$Builder setMinVisibleQty(
            DecimalProto$Decimal$Builder builderForValue) {
        copyOnWrite();
        instance.setMinVisibleQty(builderForValue.build());
        return this;
    }

    public Order2$Order$Builder mergeMinVisibleQty(DecimalProto$Decimal value) {
        copyOnWrite();
        instance.mergeMinVisibleQty(value);
        return this;
    }

    public Order2$Order$Builder clearMinVisibleQty() {
        copyOnWrite();
        instance.clearMinVisibleQty();
        return this;
    }

    /**
     * Deprecated boolean flag; because getIsManual returns a plain boolean, hasIsManual is the
     * accessor that tells an explicit value apart from an unset field.
     */
    @java.lang.Deprecated
    @Override
    public boolean hasIsManual() {
        return instance.hasIsManual();
    }

    @java.lang.Deprecated
    @Override
    public boolean getIsManual() {
        return instance.getIsManual();
    }

    @java.lang.Deprecated
    public Order2$Order$Builder setIsManual(boolean value) {
        copyOnWrite();
        instance.setIsManual(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearIsManual() {
        copyOnWrite();
        instance.clearIsManual();
        return this;
    }

    @java.lang.Deprecated
    @Override
    public boolean hasIsClose() {
        return instance.hasIsClose();
    }

    @java.lang.Deprecated
    @Override
    public boolean getIsClose() {
        return instance.getIsClose();
    }

    @java.lang.Deprecated
    public Order2$Order$Builder setIsClose(boolean value) {
        copyOnWrite();
        instance.setIsClose(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearIsClose() {
        copyOnWrite();
        instance.clearIsClose();
        return this;
    }

    /**
     * Boolean flags carry a separate has accessor, so callers that must tell "never set" apart
     * from "set to false" should call hasIsAggressive rather than rely on the getter alone.
     */
    @Override
    public boolean hasIsAggressive() {
        return instance.hasIsAggressive();
    }

    @Override
    public boolean getIsAggressive() {
        return instance.getIsAggressive();
    }

    public Order2$Order$Builder setIsAggressive(boolean value) {
        copyOnWrite();
        instance.setIsAggressive(value);
        return this;
    }

    /**
     * After a clear, hasIsAggressive reports on the instance's state again, so clearing the flag
     * is not the same as setting it to false.
     */
    public Order2$Order$Builder clearIsAggressive() {
        copyOnWrite();
        instance.clearIsAggressive();
        return this;
    }

    @Override
    public boolean hasScaledTrailOffset() {
        return instance.hasScaledTrailOffset();
    }

    @Override
    public int getScaledTrailOffset() {
        return instance.getScaledTrailOffset();
    }

    /**
     * The trail offset is an int, unlike the long limit and stop prices, and it is forwarded as
     * given without widening or scaling.
     */
    public Order2$Order$Builder setScaledTrailOffset(int value) {
        copyOnWrite();
        instance.setScaledTrailOffset(value);
        return this;
    }

    public Order2$Order$Builder clearScaledTrailOffset() {
        copyOnWrite();
        instance.clearScaledTrailOffset();
        return this;
    }

    @Override
    public boolean hasTrailingPeg() {
        return instance.hasTrailingPeg();
    }

    @Override
    public int getTrailingPeg() {
        return instance.getTrailingPeg();
    }

    /**
     * Stored as a raw int; the builder does not check which values are meaningful.
     */
    public Order2$Order$Builder setTrailingPeg(int value) {
        copyOnWrite();
        instance.setTrailingPeg(value);
        return this;
    }

    public Order2$Order$Builder clearTrailingPeg() {
        copyOnWrite();
        instance.clearTrailingPeg();
        return this;
    }

    @java.lang.Deprecated
    @Override
    public boolean hasUint32TriggerQty() {
        return instance.hasUint32TriggerQty();
    }

    @java.lang.Deprecated
    @Override
    public int getUint32TriggerQty() {
        return instance.getUint32TriggerQty();
    }

    /**
     * Deprecated int trigger quantity, independent of the Decimal triggerQty field below.
     */
    @java.lang.Deprecated
    public Order2$Order$Builder setUint32TriggerQty(int value) {
        copyOnWrite();
        instance.setUint32TriggerQty(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearUint32TriggerQty() {
        copyOnWrite();
        instance.clearUint32TriggerQty();
        return this;
    }

    @Override
    public boolean hasTriggerQty() {
        return instance.hasTriggerQty();
    }

    @Override
    public DecimalProto$Decimal getTriggerQty() {
        return instance.getTriggerQty();
    }

    /**
     * Decimal trigger quantity; it follows the same message-field pattern as qty and is not
     * checked against it.
     */
    public Order2$Order$Builder setTriggerQty(DecimalProto$Decimal value) {
        copyOnWrite();
        instance.setTriggerQty(value);
        return this;
    }

    public Order2$Order$Builder setTriggerQty(
            DecimalProto$Decimal$Builder builderForValue) {
        copyOnWrite();
        instance.setTriggerQty(builderForValue.build());
        return this;
    }

    public Order2$Order$Builder mergeTriggerQty(DecimalProto$Decimal value) {
        copyOnWrite();
        instance.mergeTriggerQty(value);
        return this;
    }

    public Order2$Order$Builder clearTriggerQty() {
        copyOnWrite();
        instance.clearTriggerQty();
        return this;
    }

    @java.lang.Deprecated
    @Override
    public boolean hasActivationUtcTime() {
        return instance.hasActivationUtcTime();
    }

    @java.lang.Deprecated
    @Override
    public long getActivationUtcTime() {
        return instance.getActivationUtcTime();
    }

    /**
     * Deprecated long activation time, separate from the Timestamp-typed activation field.
     */
    @java.lang.Deprecated
    public Order2$Order$Builder setActivationUtcTime(long value) {
        copyOnWrite();
        instance.setActivationUtcTime(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearActivationUtcTime() {
        copyOnWrite();
        instance.clearActivationUtcTime();
        return this;
    }

    @Override
    public boolean hasActivationUtcTimestamp() {
        return instance.hasActivationUtcTimestamp();
    }

    @Override
    public TimestampProto$Timestamp getActivationUtcTimestamp() {
        return instance.getActivationUtcTimestamp();
    }

    /**
     * Message setter for the activation time; the Timestamp is passed through unchanged to the
     * instance.
     */
    public Order2$Order$Builder setActivationUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        instance.setActivationUtcTimestamp(value);
        return this;
    }

    public Order2$Order$Builder setActivationUtcTimestamp(
            TimestampProto$Timestamp$Builder builderForValue) {
        copyOnWrite();
        instance.setActivationUtcTimestamp(builderForValue.build());
        return this;
    }

    /**
     * Merge behaviour for the activation time is defined by
     * Order2$Order.mergeActivationUtcTimestamp.
     */
    public Order2$Order$Builder mergeActivationUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        instance.mergeActivationUtcTimestamp(value);
        return this;
    }

    public Order2$Order$Builder clearActivationUtcTimestamp() {
        copyOnWrite();
        instance.clearActivationUtcTimestamp();
        return this;
    }

    @java.lang.Deprecated
    @Override
    public boolean hasSuspensionUtcTime() {
        return instance.hasSuspensionUtcTime();
    }

    @java.lang.Deprecated
    @Override
    public long getSuspensionUtcTime() {
        return instance.getSuspensionUtcTime();
    }

    /**
     * Deprecated long suspension time; clearing it does not clear the Timestamp counterpart.
     */
    @java.lang.Deprecated
    public Order2$Order$Builder setSuspensionUtcTime(long value) {
        copyOnWrite();
        instance.setSuspensionUtcTime(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearSuspensionUtcTime() {
        copyOnWrite();
        instance.clearSuspensionUtcTime();
        return this;
    }

    @Override
    public boolean hasSuspensionUtcTimestamp() {
        return instance.hasSuspensionUtcTimestamp();
    }

    @Override
    public TimestampProto$Timestamp getSuspensionUtcTimestamp() {
        return instance.getSuspensionUtcTimestamp();
    }

    /**
     * Suspension time as a Timestamp message, with the usual set, builder, merge and clear
     * variants.
     */
    public Order2$Order$Builder setSuspensionUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        instance.setSuspensionUtcTimestamp(value);
        return this;
    }

    public Order2$Order$Builder setSuspensionUtcTimestamp(
            TimestampProto$Timestamp$Builder builderForValue) {
        copyOnWrite();
        instance.setSuspensionUtcTimestamp(builderForValue.build());
        return this;
    }

    public Order2$Order$Builder mergeSuspensionUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        instance.mergeSuspensionUtcTimestamp(value);
        return this;
    }

    public Order2$Order$Builder clearSuspensionUtcTimestamp() {
        copyOnWrite();
        instance.clearSuspensionUtcTimestamp();
        return this;
    }

    /**
     * Read-only view of the user attribute messages; to change entries, use the indexed setters,
     * add, remove or clear below so each change goes through copyOnWrite.
     */
    @Override
    public List getUserAttributesList() {
        return Collections.unmodifiableList(
                instance.getUserAttributesList());
    }

    @Override
    public int getUserAttributesCount() {
        return instance.getUserAttributesCount();
    }

    /**
     * Returns the message stored at index; out-of-range handling is left to Order2$Order.
     */
    @Override
    public UserAttribute2$UserAttribute getUserAttributes(int index) {
        return instance.getUserAttributes(index);
    }

    /**
     * Replaces the entry at index with value; the index is not validated here.
     */
    public Order2$Order$Builder setUserAttributes(
            int index, UserAttribute2$UserAttribute value) {
        copyOnWrite();
        instance.setUserAttributes(index, value);
        return this;
    }

    /**
     * Builds the nested builder once and then replaces the entry at index with the resulting
     * message.
     */
    public Order2$Order$Builder setUserAttributes(
            int index, UserAttribute2$UserAttribute$Builder builderForValue) {
        copyOnWrite();
        instance.setUserAttributes(index, builderForValue.build());
        return this;
    }

    /**
     * Appends value at the end of the user attributes.
     */
    public Order2$Order$Builder addUserAttributes(UserAttribute2$UserAttribute value) {
        copyOnWrite();
        instance.addUserAttributes(value);
        return this;
    }

    /**
     * Positional variant: both index and value are forwarded, and Order2$Order decides where and
     * how the value is placed.
     */
    public Order2$Order$Builder addUserAttributes(
            int index, UserAttribute2$UserAttribute value) {
        copyOnWrite();
        instance.addUserAttributes(index, value);
        return this;
    }

    /**
     * Builder variant of the append; like the other builder overloads it stores the result of
     * build(), taken now.
     */
    public Order2$Order$Builder addUserAttributes(
            UserAttribute2$UserAttribute$Builder builderForValue) {
        copyOnWrite();
        instance.addUserAttributes(builderForValue.build());
        return this;
    }

    public Order2$Order$Builder addUserAttributes(
            int index, UserAttribute2$UserAttribute$Builder builderForValue) {
        copyOnWrite();
        instance.addUserAttributes(index, builderForValue.build());
        return this;
    }

    /**
     * Forwards the whole Iterable after a single copyOnWrite; how the elements are read or checked
     * is up to Order2$Order.addAllUserAttributes.
     */
    public Order2$Order$Builder addAllUserAttributes(
            Iterable values) {
        copyOnWrite();
        instance.addAllUserAttributes(values);
        return this;
    }

    public Order2$Order$Builder clearUserAttributes() {
        copyOnWrite();
        instance.clearUserAttributes();
        return this;
    }

    /**
     * Removes by position; indexes of later entries depend on the instance's list, so callers
     * removing several entries in a loop should account for that.
     */
    public Order2$Order$Builder removeUserAttributes(int index) {
        copyOnWrite();
        instance.removeUserAttributes(index);
        return this;
    }

    /**
     * Read-only view of the extra named values, with the same view caveat as the other repeated
     * fields.
     */
    @Override
    public List getExtraAttributesList() {
        return Collections.unmodifiableList(
                instance.getExtraAttributesList());
    }

    @Override
    public int getExtraAttributesCount() {
        return instance.getExtraAttributesCount();
    }

    @Override
    public Shared1$NamedValue getExtraAttributes(int index) {
        return instance.getExtraAttributes(index);
    }

    /**
     * Same indexed pattern as the user attributes, applied to Shared1$NamedValue entries.
     */
    public Order2$Order$Builder setExtraAttributes(
            int index, Shared1$NamedValue value) {
        copyOnWrite();
        instance.setExtraAttributes(index, value);
        return this;
    }

    public Order2$Order$Builder setExtraAttributes(
            int index, Shared1$NamedValue$Builder builderForValue) {
        copyOnWrite();
        instance.setExtraAttributes(index, builderForValue.build());
        return this;
    }

    public Order2$Order$Builder addExtraAttributes(Shared1$NamedValue value) {
        copyOnWrite();
        instance.addExtraAttributes(value);
        return this;
    }

    public Order2$Order$Builder addExtraAttributes(
            int index, Shared1$NamedValue value) {
        copyOnWrite();
        instance.addExtraAttributes(index, value);
        return this;
    }

    public Order2$Order$Builder addExtraAttributes(
            Shared1$NamedValue$Builder builderForValue) {
        copyOnWrite();
        instance.addExtraAttributes(builderForValue.build());
        return this;
    }

    public Order2$Order$Builder addExtraAttributes(
            int index, Shared1$NamedValue$Builder builderForValue) {
        copyOnWrite();
        instance.addExtraAttributes(index, builderForValue.build());
        return this;
    }

    /**
     * Forwards all given values in one call after a single copy check.
     */
    public Order2$Order$Builder addAllExtraAttributes(
            Iterable values) {
        copyOnWrite();
        instance.addAllExtraAttributes(values);
        return this;
    }

    public Order2$Order$Builder clearExtraAttributes() {
        copyOnWrite();
        instance.clearExtraAttributes();
        return this;
    }

    /**
     * Removes the entry at index; an invalid index is handled, or rejected, by Order2$Order.
     */
    public Order2$Order$Builder removeExtraAttributes(int index) {
        copyOnWrite();
        instance.removeExtraAttributes(index);
        return this;
    }

    @Override
    public boolean hasAlgoStrategy() {
        return instance.hasAlgoStrategy();
    }

    @Override
    public String getAlgoStrategy() {
        return instance.getAlgoStrategy();
    }

    @Override
    public ByteString
    getAlgoStrategyBytes() {
        return instance.getAlgoStrategyBytes();
    }

    /**
     * String setter for the algo strategy; the bytes variant below writes the same field.
     */
    public Order2$Order$Builder setAlgoStrategy(
            String value) {
        copyOnWrite();
        instance.setAlgoStrategy(value);
        return this;
    }

    public Order2$Order$Builder clearAlgoStrategy() {
        copyOnWrite();
        instance.clearAlgoStrategy();
        return this;
    }

    public Order2$Order$Builder setAlgoStrategyBytes(
            ByteString value) {
        copyOnWrite();
        instance.setAlgoStrategyBytes(value);
        return this;
    }

    /**
     * Deprecated long form, kept separate from the Timestamp form and from getGoodThruDate.
     */
    @java.lang.Deprecated
    @Override
    public boolean hasGoodThruUtcTime() {
        return instance.hasGoodThruUtcTime();
    }

    @java.lang.Deprecated
    @Override
    public long getGoodThruUtcTime() {
        return instance.getGoodThruUtcTime();
    }

    @java.lang.Deprecated
    public Order2$Order$Builder setGoodThruUtcTime(long value) {
        copyOnWrite();
        instance.setGoodThruUtcTime(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearGoodThruUtcTime() {
        copyOnWrite();
        instance.clearGoodThruUtcTime();
        return this;
    }

    @Override
    public boolean hasGoodThruUtcTimestamp() {
        return instance.hasGoodThruUtcTimestamp();
    }

    @Override
    public TimestampProto$Timestamp getGoodThruUtcTimestamp() {
        return instance.getGoodThruUtcTimestamp();
    }

    /**
     * Timestamp setter for the good-thru field; the value is passed through unchanged.
     */
    public Order2$Order$Builder setGoodThruUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        instance.setGoodThruUtcTimestamp(value);
        return this;
    }

    public Order2$Order$Builder setGoodThruUtcTimestamp(
            TimestampProto$Timestamp$Builder builderForValue) {
        copyOnWrite();
        instance.setGoodThruUtcTimestamp(builderForValue.build());
        return this;
    }

    /**
     * Merge behaviour is defined by Order2$Order.mergeGoodThruUtcTimestamp.
     */
    public Order2$Order$Builder mergeGoodThruUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        instance.mergeGoodThruUtcTimestamp(value);
        return this;
    }

    public Order2$Order$Builder clearGoodThruUtcTimestamp() {
        copyOnWrite();
        instance.clearGoodThruUtcTimestamp();
        return this;
    }

    /**
     * Boolean flag with its own has accessor, so an unset flag can be told apart from an explicit
     * false.
     */
    @Override
    public boolean hasIsUserAttributeChecked() {
        return instance.hasIsUserAttributeChecked();
    }

    @Override
    public boolean getIsUserAttributeChecked() {
        return instance.getIsUserAttributeChecked();
    }

    public Order2$Order$Builder setIsUserAttributeChecked(boolean value) {
        copyOnWrite();
        instance.setIsUserAttributeChecked(value);
        return this;
    }

    public Order2$Order$Builder clearIsUserAttributeChecked() {
        copyOnWrite();
        instance.clearIsUserAttributeChecked();
        return this;
    }

    @Override
    public boolean hasStrategyTradingParameters() {
        return instance.hasStrategyTradingParameters();
    }

    @Override
    public Strategy2$StrategyTradingParameters getStrategyTradingParameters() {
        return instance.getStrategyTradingParameters();
    }

    /**
     * Stores a nested parameters message; the builder does not check it against other order
     * fields.
     */
    public Order2$Order$Builder setStrategyTradingParameters(Strategy2$StrategyTradingParameters value) {
        copyOnWrite();
        instance.setStrategyTradingParameters(value);
        return this;
    }

    /**
     * The nested builder is built at call time, so this order is not tied to later changes in
     * builderForValue.
     */
    public Order2$Order$Builder setStrategyTradingParameters(
            Strategy2$StrategyTradingParameters$Builder builderForValue) {
        copyOnWrite();
        instance.setStrategyTradingParameters(builderForValue.build());
        return this;
    }

    /**
     * Combining with parameters already held is left to
     * Order2$Order.mergeStrategyTradingParameters.
     */
    public Order2$Order$Builder mergeStrategyTradingParameters(Strategy2$StrategyTradingParameters value) {
        copyOnWrite();
        instance.mergeStrategyTradingParameters(value);
        return this;
    }

    public Order2$Order$Builder clearStrategyTradingParameters() {
        copyOnWrite();
        instance.clearStrategyTradingParameters();
        return this;
    }

    @Override
    public boolean hasOpenCloseInstruction() {
        return instance.hasOpenCloseInstruction();
    }

    @Override
    public int getOpenCloseInstruction() {
        return instance.getOpenCloseInstruction();
    }

    /**
     * Raw int value forwarded as given; no range check happens here.
     */
    public Order2$Order$Builder setOpenCloseInstruction(int value) {
        copyOnWrite();
        instance.setOpenCloseInstruction(value);
        return this;
    }

    public Order2$Order$Builder clearOpenCloseInstruction() {
        copyOnWrite();
        instance.clearOpenCloseInstruction();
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
     * Raw int value; like the other int codes it is stored without checks in this builder.
     */
    public Order2$Order$Builder setSpeculationType(int value) {
        copyOnWrite();
        instance.setSpeculationType(value);
        return this;
    }

    public Order2$Order$Builder clearSpeculationType() {
        copyOnWrite();
        instance.clearSpeculationType();
        return this;
    }

    @Override
    public boolean hasDiscretionaryOffset() {
        return instance.hasDiscretionaryOffset();
    }

    @Override
    public int getDiscretionaryOffset() {
        return instance.getDiscretionaryOffset();
    }

    /**
     * The offset is an int and is forwarded unchanged.
     */
    public Order2$Order$Builder setDiscretionaryOffset(int value) {
        copyOnWrite();
        instance.setDiscretionaryOffset(value);
        return this;
    }

    public Order2$Order$Builder clearDiscretionaryOffset() {
        copyOnWrite();
        instance.clearDiscretionaryOffset();
        return this;
    }

    @Override
    public boolean hasContributorId() {
        return instance.hasContributorId();
    }

    @Override
    public String getContributorId() {
        return instance.getContributorId();
    }

    @Override
    public ByteString
    getContributorIdBytes() {
        return instance.getContributorIdBytes();
    }

    /**
     * String setter; the paired setContributorIdBytes writes the same field from raw bytes.
     */
    public Order2$Order$Builder setContributorId(
            String value) {
        copyOnWrite();
        instance.setContributorId(value);
        return this;
    }

    public Order2$Order$Builder clearContributorId() {
        copyOnWrite();
        instance.clearContributorId();
        return this;
    }

    public Order2$Order$Builder setContributorIdBytes(
            ByteString value) {
        copyOnWrite();
        instance.setContributorIdBytes(value);
        return this;
    }

    @Override
    public boolean hasExecutionSourceCode() {
        return instance.hasExecutionSourceCode();
    }

    @Override
    public String getExecutionSourceCode() {
        return instance.getExecutionSourceCode();
    }

    @Override
    public ByteString
    getExecutionSourceCodeBytes() {
        return instance.getExecutionSourceCodeBytes();
    }

    /**
     * The execution source code uses the same String/ByteString pattern as the other string
     * fields.
     */
    public Order2$Order$Builder setExecutionSourceCode(
            String value) {
        copyOnWrite();
        instance.setExecutionSourceCode(value);
        return this;
    }

    public Order2$Order$Builder clearExecutionSourceCode() {
        copyOnWrite();
        instance.clearExecutionSourceCode();
        return this;
    }

    public Order2$Order$Builder setExecutionSourceCodeBytes(
            ByteString value) {
        copyOnWrite();
        instance.setExecutionSourceCodeBytes(value);
        return this;
    }

    @Override
    public boolean hasCrossOrderParameters() {
        return instance.hasCrossOrderParameters();
    }

    @Override
    public Order2$CrossOrderParameters getCrossOrderParameters() {
        return instance.getCrossOrderParameters();
    }

    /**
     * Nested cross-order parameters message; the builder stores it without validation.
     */
    public Order2$Order$Builder setCrossOrderParameters(Order2$CrossOrderParameters value) {
        copyOnWrite();
        instance.setCrossOrderParameters(value);
        return this;
    }

    public Order2$Order$Builder setCrossOrderParameters(
            Order2$CrossOrderParameters$Builder builderForValue) {
        copyOnWrite();
        instance.setCrossOrderParameters(builderForValue.build());
        return this;
    }

    /**
     * Merge rules for the cross-order parameters live in Order2$Order.mergeCrossOrderParameters.
     */
    public Order2$Order$Builder mergeCrossOrderParameters(Order2$CrossOrderParameters value) {
        copyOnWrite();
        instance.mergeCrossOrderParameters(value);
        return this;
    }

    /**
     * Clears only this nested message; other fields keep their values.
     */
    public Order2$Order$Builder clearCrossOrderParameters() {
        copyOnWrite();
        instance.clearCrossOrderParameters();
        return this;
    }
}
