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
     * Package-private so that new builders come from the message class; the builder starts
     * wrapping the shared default instance, which the first mutation copies before any field is
     * written.
     */
    Order2$Order$Builder() {
        super(Order2$Order.DEFAULT_INSTANCE);
    }

    @Override
    public boolean hasAccountId() {
        // Reads go straight to the wrapped instance without copying, so a getter costs nothing and
        // sees every earlier set or clear on this builder.
        return ((Order2$Order) instance).hasAccountId();
    }

    @Override
    public int getAccountId() {
        return ((Order2$Order) instance).getAccountId();
    }

    public Order2$Order$Builder setAccountId(int value) {
        // copyOnWrite runs before every setter so that a message already returned by build() is
        // never changed by later calls on this builder; dropping it would let edits leak into
        // built messages and into the shared default instance.
        copyOnWrite();
        ((Order2$Order) instance).setAccountId(value);
        return this;
    }

    public Order2$Order$Builder clearAccountId() {
        copyOnWrite();
        ((Order2$Order) instance).clearAccountId();
        return this;
    }

    /**
     * Kept so older callers still compile; the timestamp field below carries the same instant as a
     * message, and these methods keep the two separate.
     */
    @java.lang.Deprecated
    @Override
    public boolean hasWhenUtcTime() {
        return ((Order2$Order) instance).hasWhenUtcTime();
    }

    @java.lang.Deprecated
    @Override
    public long getWhenUtcTime() {
        return ((Order2$Order) instance).getWhenUtcTime();
    }

    /**
     * Writes only the deprecated long field; the when timestamp is left as it was, so readers
     * checking one field will not see a value written to the other.
     */
    @java.lang.Deprecated
    public Order2$Order$Builder setWhenUtcTime(long value) {
        copyOnWrite();
        ((Order2$Order) instance).setWhenUtcTime(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearWhenUtcTime() {
        copyOnWrite();
        ((Order2$Order) instance).clearWhenUtcTime();
        return this;
    }

    @Override
    public boolean hasWhenUtcTimestamp() {
        return ((Order2$Order) instance).hasWhenUtcTimestamp();
    }

    @Override
    public TimestampProto$Timestamp getWhenUtcTimestamp() {
        return ((Order2$Order) instance).getWhenUtcTimestamp();
    }

    public Order2$Order$Builder setWhenUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        ((Order2$Order) instance).setWhenUtcTimestamp(value);
        return this;
    }

    public Order2$Order$Builder setWhenUtcTimestamp(
            TimestampProto$Timestamp$Builder builderForValue) {
        copyOnWrite();
        ((Order2$Order) instance).setWhenUtcTimestamp((TimestampProto$Timestamp) builderForValue.build());
        return this;
    }

    /**
     * Merging combines value with any timestamp already set rather than replacing it; use the
     * setter to overwrite the whole field.
     */
    public Order2$Order$Builder mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        ((Order2$Order) instance).mergeWhenUtcTimestamp(value);
        return this;
    }

    /**
     * Clearing makes hasWhenUtcTimestamp false; the deprecated long time field is not cleared with
     * it.
     */
    public Order2$Order$Builder clearWhenUtcTimestamp() {
        copyOnWrite();
        ((Order2$Order) instance).clearWhenUtcTimestamp();
        return this;
    }

    @Override
    public boolean hasContractId() {
        return ((Order2$Order) instance).hasContractId();
    }

    @Override
    public int getContractId() {
        return ((Order2$Order) instance).getContractId();
    }

    public Order2$Order$Builder setContractId(int value) {
        copyOnWrite();
        ((Order2$Order) instance).setContractId(value);
        return this;
    }

    public Order2$Order$Builder clearContractId() {
        copyOnWrite();
        ((Order2$Order) instance).clearContractId();
        return this;
    }

    @Override
    public boolean hasClOrderId() {
        return ((Order2$Order) instance).hasClOrderId();
    }

    @Override
    public String getClOrderId() {
        return ((Order2$Order) instance).getClOrderId();
    }

    @Override
    public ByteString
    getClOrderIdBytes() {
        return ((Order2$Order) instance).getClOrderIdBytes();
    }

    /**
     * Sets the string form; getClOrderIdBytes then returns the same text as bytes, so either
     * setter replaces what the other wrote.
     */
    public Order2$Order$Builder setClOrderId(
            String value) {
        copyOnWrite();
        ((Order2$Order) instance).setClOrderId(value);
        return this;
    }

    public Order2$Order$Builder clearClOrderId() {
        copyOnWrite();
        ((Order2$Order) instance).clearClOrderId();
        return this;
    }

    /**
     * Byte form of setClOrderId; the bytes and the string share one field, so this replaces any
     * string set earlier.
     */
    public Order2$Order$Builder setClOrderIdBytes(
            ByteString value) {
        copyOnWrite();
        ((Order2$Order) instance).setClOrderIdBytes(value);
        return this;
    }

    @Override
    public boolean hasOrderType() {
        return ((Order2$Order) instance).hasOrderType();
    }

    @Override
    public int getOrderType() {
        return ((Order2$Order) instance).getOrderType();
    }

    public Order2$Order$Builder setOrderType(int value) {
        copyOnWrite();
        ((Order2$Order) instance).setOrderType(value);
        return this;
    }

    public Order2$Order$Builder clearOrderType() {
        copyOnWrite();
        ((Order2$Order) instance).clearOrderType();
        return this;
    }

    @Override
    public List getExecInstructionsList() {
        // The list is wrapped read-only so callers cannot bypass copyOnWrite by editing the
        // instance's list in place; changes must go through the add, set and clear methods.
        return Collections.unmodifiableList(
                ((Order2$Order) instance).getExecInstructionsList());
    }

    @Override
    public int getExecInstructionsCount() {
        return ((Order2$Order) instance).getExecInstructionsCount();
    }

    @Override
    public int getExecInstructions(int index) {
        return ((Order2$Order) instance).getExecInstructions(index);
    }

    /**
     * index must point at an existing element; this only replaces the value there, and growing the
     * list needs addExecInstructions.
     */
    public Order2$Order$Builder setExecInstructions(
            int index, int value) {
        copyOnWrite();
        ((Order2$Order) instance).setExecInstructions(index, value);
        return this;
    }

    public Order2$Order$Builder addExecInstructions(int value) {
        copyOnWrite();
        ((Order2$Order) instance).addExecInstructions(value);
        return this;
    }

    /**
     * Appends every element of values after the current ones, keeping their order; nothing already
     * in the list is removed.
     */
    public Order2$Order$Builder addAllExecInstructions(
            Iterable values) {
        copyOnWrite();
        ((Order2$Order) instance).addAllExecInstructions(values);
        return this;
    }

    /**
     * Empties the repeated field; a later add starts again at index 0.
     */
    public Order2$Order$Builder clearExecInstructions() {
        copyOnWrite();
        ((Order2$Order) instance).clearExecInstructions();
        return this;
    }

    @Override
    public boolean hasDuration() {
        return ((Order2$Order) instance).hasDuration();
    }

    @Override
    public int getDuration() {
        return ((Order2$Order) instance).getDuration();
    }

    public Order2$Order$Builder setDuration(int value) {
        copyOnWrite();
        ((Order2$Order) instance).setDuration(value);
        return this;
    }

    public Order2$Order$Builder clearDuration() {
        copyOnWrite();
        ((Order2$Order) instance).clearDuration();
        return this;
    }

    @Override
    public boolean hasGoodThruDate() {
        return ((Order2$Order) instance).hasGoodThruDate();
    }

    @Override
    public long getGoodThruDate() {
        return ((Order2$Order) instance).getGoodThruDate();
    }

    public Order2$Order$Builder setGoodThruDate(long value) {
        copyOnWrite();
        ((Order2$Order) instance).setGoodThruDate(value);
        return this;
    }

    public Order2$Order$Builder clearGoodThruDate() {
        copyOnWrite();
        ((Order2$Order) instance).clearGoodThruDate();
        return this;
    }

    @Override
    public boolean hasSide() {
        return ((Order2$Order) instance).hasSide();
    }

    @Override
    public int getSide() {
        return ((Order2$Order) instance).getSide();
    }

    public Order2$Order$Builder setSide(int value) {
        copyOnWrite();
        ((Order2$Order) instance).setSide(value);
        return this;
    }

    public Order2$Order$Builder clearSide() {
        copyOnWrite();
        ((Order2$Order) instance).clearSide();
        return this;
    }

    @Override
    public boolean hasScaledLimitPrice() {
        return ((Order2$Order) instance).hasScaledLimitPrice();
    }

    @Override
    public long getScaledLimitPrice() {
        return ((Order2$Order) instance).getScaledLimitPrice();
    }

    /**
     * The price is a scaled long, stored and returned unchanged here; any conversion to a real
     * price happens outside this builder.
     */
    public Order2$Order$Builder setScaledLimitPrice(long value) {
        copyOnWrite();
        ((Order2$Order) instance).setScaledLimitPrice(value);
        return this;
    }

    public Order2$Order$Builder clearScaledLimitPrice() {
        copyOnWrite();
        ((Order2$Order) instance).clearScaledLimitPrice();
        return this;
    }

    @Override
    public boolean hasScaledStopPrice() {
        return ((Order2$Order) instance).hasScaledStopPrice();
    }

    @Override
    public long getScaledStopPrice() {
        return ((Order2$Order) instance).getScaledStopPrice();
    }

    public Order2$Order$Builder setScaledStopPrice(long value) {
        copyOnWrite();
        ((Order2$Order) instance).setScaledStopPrice(value);
        return this;
    }

    public Order2$Order$Builder clearScaledStopPrice() {
        copyOnWrite();
        ((Order2$Order) instance).clearScaledStopPrice();
        return this;
    }

    /**
     * Deprecated 32-bit quantity; the decimal qty field below is separate, and setting one does
     * not touch the other.
     */
    @java.lang.Deprecated
    @Override
    public boolean hasUint32Qty() {
        return ((Order2$Order) instance).hasUint32Qty();
    }

    @java.lang.Deprecated
    @Override
    public int getUint32Qty() {
        return ((Order2$Order) instance).getUint32Qty();
    }

    @java.lang.Deprecated
    public Order2$Order$Builder setUint32Qty(int value) {
        copyOnWrite();
        ((Order2$Order) instance).setUint32Qty(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearUint32Qty() {
        copyOnWrite();
        ((Order2$Order) instance).clearUint32Qty();
        return this;
    }

    @java.lang.Deprecated
    @Override
    public boolean hasUint32VisibleQty() {
        return ((Order2$Order) instance).hasUint32VisibleQty();
    }

    @java.lang.Deprecated
    @Override
    public int getUint32VisibleQty() {
        return ((Order2$Order) instance).getUint32VisibleQty();
    }

    @java.lang.Deprecated
    public Order2$Order$Builder setUint32VisibleQty(int value) {
        copyOnWrite();
        ((Order2$Order) instance).setUint32VisibleQty(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearUint32VisibleQty() {
        copyOnWrite();
        ((Order2$Order) instance).clearUint32VisibleQty();
        return this;
    }

    @java.lang.Deprecated
    @Override
    public boolean hasUint32MinVisibleQty() {
        return ((Order2$Order) instance).hasUint32MinVisibleQty();
    }

    @java.lang.Deprecated
    @Override
    public int getUint32MinVisibleQty() {
        return ((Order2$Order) instance).getUint32MinVisibleQty();
    }

    @java.lang.Deprecated
    public Order2$Order$Builder setUint32MinVisibleQty(int value) {
        copyOnWrite();
        ((Order2$Order) instance).setUint32MinVisibleQty(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearUint32MinVisibleQty() {
        copyOnWrite();
        ((Order2$Order) instance).clearUint32MinVisibleQty();
        return this;
    }

    @Override
    public boolean hasQty() {
        return ((Order2$Order) instance).hasQty();
    }

    @Override
    public DecimalProto$Decimal getQty() {
        return ((Order2$Order) instance).getQty();
    }

    /**
     * Replaces the whole decimal quantity; mergeQty instead combines the given value with the one
     * already set.
     */
    public Order2$Order$Builder setQty(DecimalProto$Decimal value) {
        copyOnWrite();
        ((Order2$Order) instance).setQty(value);
        return this;
    }

    public Order2$Order$Builder setQty(
            DecimalProto$Decimal$Builder builderForValue) {
        // The Decimal is built from builderForValue now, so later edits to that builder do not
        // change this order.
        copyOnWrite();
        ((Order2$Order) instance).setQty((DecimalProto$Decimal) builderForValue.build());
        return this;
    }

    /**
     * Merges into the existing quantity instead of replacing it; to overwrite fully, call setQty.
     */
    public Order2$Order$Builder mergeQty(DecimalProto$Decimal value) {
        copyOnWrite();
        ((Order2$Order) instance).mergeQty(value);
        return this;
    }

    public Order2$Order$Builder clearQty() {
        copyOnWrite();
        ((Order2$Order) instance).clearQty();
        return this;
    }

    @Override
    public boolean hasVisibleQty() {
        return ((Order2$Order) instance).hasVisibleQty();
    }

    @Override
    public DecimalProto$Decimal getVisibleQty() {
        return ((Order2$Order) instance).getVisibleQty();
    }

    /**
     * Visible quantity is a decimal message set apart from qty; the builder does not check that it
     * is at most qty.
     */
    public Order2$Order$Builder setVisibleQty(DecimalProto$Decimal value) {
        copyOnWrite();
        ((Order2$Order) instance).setVisibleQty(value);
        return this;
    }

    public Order2$Order$Builder setVisibleQty(
            DecimalProto$Decimal$Builder builderForValue) {
        copyOnWrite();
        ((Order2$Order) instance).setVisibleQty((DecimalProto$Decimal) builderForValue.build());
        return this;
    }

    public Order2$Order$Builder mergeVisibleQty(DecimalProto$Decimal value) {
        copyOnWrite();
        ((Order2$Order) instance).mergeVisibleQty(value);
        return this;
    }

    public Order2$Order$Builder clearVisibleQty() {
        copyOnWrite();
        ((Order2$Order) instance).clearVisibleQty();
        return this;
    }

    @Override
    public boolean hasMinVisibleQty() {
        return ((Order2$Order) instance).hasMinVisibleQty();
    }

    @Override
    public DecimalProto$Decimal getMinVisibleQty() {
        return ((Order2$Order) instance).getMinVisibleQty();
    }

    /**
     * Minimum visible quantity is stored as given; this builder does not compare it with
     * visibleQty or qty.
     */
    public Order2$Order$Builder setMinVisibleQty(DecimalProto$Decimal value) {
        copyOnWrite();
        ((Order2$Order) instance).setMinVisibleQty(value);
        return this;
    }

    public Order2$Order$Builder setMinVisibleQty(
            DecimalProto$Decimal$Builder builderForValue) {
        copyOnWrite();
        ((Order2$Order) instance).setMinVisibleQty((DecimalProto$Decimal) builderForValue.build());
        return this;
    }

    public Order2$Order$Builder mergeMinVisibleQty(DecimalProto$Decimal value) {
        copyOnWrite();
        ((Order2$Order) instance).mergeMinVisibleQty(value);
        return this;
    }

    public Order2$Order$Builder clearMinVisibleQty() {
        copyOnWrite();
        ((Order2$Order) instance).clearMinVisibleQty();
        return this;
    }

    @java.lang.Deprecated
    @Override
    public boolean hasIsManual() {
        return ((Order2$Order) instance).hasIsManual();
    }

    @java.lang.Deprecated
    @Override
    public boolean getIsManual() {
        return ((Order2$Order) instance).getIsManual();
    }

    @java.lang.Deprecated
    public Order2$Order$Builder setIsManual(boolean value) {
        copyOnWrite();
        ((Order2$Order) instance).setIsManual(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearIsManual() {
        copyOnWrite();
        ((Order2$Order) instance).clearIsManual();
        return this;
    }

    @java.lang.Deprecated
    @Override
    public boolean hasIsClose() {
        return ((Order2$Order) instance).hasIsClose();
    }

    @java.lang.Deprecated
    @Override
    public boolean getIsClose() {
        return ((Order2$Order) instance).getIsClose();
    }

    @java.lang.Deprecated
    public Order2$Order$Builder setIsClose(boolean value) {
        copyOnWrite();
        ((Order2$Order) instance).setIsClose(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearIsClose() {
        copyOnWrite();
        ((Order2$Order) instance).clearIsClose();
        return this;
    }

    @Override
    public boolean hasIsAggressive() {
        return ((Order2$Order) instance).hasIsAggressive();
    }

    @Override
    public boolean getIsAggressive() {
        return ((Order2$Order) instance).getIsAggressive();
    }

    public Order2$Order$Builder setIsAggressive(boolean value) {
        copyOnWrite();
        ((Order2$Order) instance).setIsAggressive(value);
        return this;
    }

    public Order2$Order$Builder clearIsAggressive() {
        copyOnWrite();
        ((Order2$Order) instance).clearIsAggressive();
        return this;
    }

    @Override
    public boolean hasScaledTrailOffset() {
        return ((Order2$Order) instance).hasScaledTrailOffset();
    }

    @Override
    public int getScaledTrailOffset() {
        return ((Order2$Order) instance).getScaledTrailOffset();
    }

    /**
     * The trail offset is an int with scaling of its own, unlike the long limit and stop prices;
     * it is stored as given.
     */
    public Order2$Order$Builder setScaledTrailOffset(int value) {
        copyOnWrite();
        ((Order2$Order) instance).setScaledTrailOffset(value);
        return this;
    }

    public Order2$Order$Builder clearScaledTrailOffset() {
        copyOnWrite();
        ((Order2$Order) instance).clearScaledTrailOffset();
        return this;
    }

    @Override
    public boolean hasTrailingPeg() {
        return ((Order2$Order) instance).hasTrailingPeg();
    }

    @Override
    public int getTrailingPeg() {
        return ((Order2$Order) instance).getTrailingPeg();
    }

    public Order2$Order$Builder setTrailingPeg(int value) {
        copyOnWrite();
        ((Order2$Order) instance).setTrailingPeg(value);
        return this;
    }

    public Order2$Order$Builder clearTrailingPeg() {
        copyOnWrite();
        ((Order2$Order) instance).clearTrailingPeg();
        return this;
    }

    @java.lang.Deprecated
    @Override
    public boolean hasUint32TriggerQty() {
        return ((Order2$Order) instance).hasUint32TriggerQty();
    }

    @java.lang.Deprecated
    @Override
    public int getUint32TriggerQty() {
        return ((Order2$Order) instance).getUint32TriggerQty();
    }

    @java.lang.Deprecated
    public Order2$Order$Builder setUint32TriggerQty(int value) {
        copyOnWrite();
        ((Order2$Order) instance).setUint32TriggerQty(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearUint32TriggerQty() {
        copyOnWrite();
        ((Order2$Order) instance).clearUint32TriggerQty();
        return this;
    }

    @Override
    public boolean hasTriggerQty() {
        return ((Order2$Order) instance).hasTriggerQty();
    }

    @Override
    public DecimalProto$Decimal getTriggerQty() {
        return ((Order2$Order) instance).getTriggerQty();
    }

    /**
     * Decimal trigger quantity; the deprecated uint32 trigger field is separate and keeps its own
     * value.
     */
    public Order2$Order$Builder setTriggerQty(DecimalProto$Decimal value) {
        copyOnWrite();
        ((Order2$Order) instance).setTriggerQty(value);
        return this;
    }

    public Order2$Order$Builder setTriggerQty(
            DecimalProto$Decimal$Builder builderForValue) {
        copyOnWrite();
        ((Order2$Order) instance).setTriggerQty((DecimalProto$Decimal) builderForValue.build());
        return this;
    }

    public Order2$Order$Builder mergeTriggerQty(DecimalProto$Decimal value) {
        copyOnWrite();
        ((Order2$Order) instance).mergeTriggerQty(value);
        return this;
    }

    public Order2$Order$Builder clearTriggerQty() {
        copyOnWrite();
        ((Order2$Order) instance).clearTriggerQty();
        return this;
    }

    @java.lang.Deprecated
    @Override
    public boolean hasActivationUtcTime() {
        return ((Order2$Order) instance).hasActivationUtcTime();
    }

    @java.lang.Deprecated
    @Override
    public long getActivationUtcTime() {
        return ((Order2$Order) instance).getActivationUtcTime();
    }

    /**
     * Deprecated long activation time; setActivationUtcTimestamp writes a separate field that this
     * does not change.
     */
    @java.lang.Deprecated
    public Order2$Order$Builder setActivationUtcTime(long value) {
        copyOnWrite();
        ((Order2$Order) instance).setActivationUtcTime(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearActivationUtcTime() {
        copyOnWrite();
        ((Order2$Order) instance).clearActivationUtcTime();
        return this;
    }

    @Override
    public boolean hasActivationUtcTimestamp() {
        return ((Order2$Order) instance).hasActivationUtcTimestamp();
    }

    @Override
    public TimestampProto$Timestamp getActivationUtcTimestamp() {
        return ((Order2$Order) instance).getActivationUtcTimestamp();
    }

    public Order2$Order$Builder setActivationUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        ((Order2$Order) instance).setActivationUtcTimestamp(value);
        return this;
    }

    public Order2$Order$Builder setActivationUtcTimestamp(
            TimestampProto$Timestamp$Builder builderForValue) {
        copyOnWrite();
        ((Order2$Order) instance).setActivationUtcTimestamp((TimestampProto$Timestamp) builderForValue.build());
        return this;
    }

    public Order2$Order$Builder mergeActivationUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        ((Order2$Order) instance).mergeActivationUtcTimestamp(value);
        return this;
    }

    public Order2$Order$Builder clearActivationUtcTimestamp() {
        copyOnWrite();
        ((Order2$Order) instance).clearActivationUtcTimestamp();
        return this;
    }

    @java.lang.Deprecated
    @Override
    public boolean hasSuspensionUtcTime() {
        return ((Order2$Order) instance).hasSuspensionUtcTime();
    }

    @java.lang.Deprecated
    @Override
    public long getSuspensionUtcTime() {
        return ((Order2$Order) instance).getSuspensionUtcTime();
    }

    @java.lang.Deprecated
    public Order2$Order$Builder setSuspensionUtcTime(long value) {
        copyOnWrite();
        ((Order2$Order) instance).setSuspensionUtcTime(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearSuspensionUtcTime() {
        copyOnWrite();
        ((Order2$Order) instance).clearSuspensionUtcTime();
        return this;
    }

    @Override
    public boolean hasSuspensionUtcTimestamp() {
        return ((Order2$Order) instance).hasSuspensionUtcTimestamp();
    }

    @Override
    public TimestampProto$Timestamp getSuspensionUtcTimestamp() {
        return ((Order2$Order) instance).getSuspensionUtcTimestamp();
    }

    /**
     * Replaces the suspension timestamp; the deprecated long suspension field is left untouched.
     */
    public Order2$Order$Builder setSuspensionUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        ((Order2$Order) instance).setSuspensionUtcTimestamp(value);
        return this;
    }

    public Order2$Order$Builder setSuspensionUtcTimestamp(
            TimestampProto$Timestamp$Builder builderForValue) {
        copyOnWrite();
        ((Order2$Order) instance).setSuspensionUtcTimestamp((TimestampProto$Timestamp) builderForValue.build());
        return this;
    }

    public Order2$Order$Builder mergeSuspensionUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        ((Order2$Order) instance).mergeSuspensionUtcTimestamp(value);
        return this;
    }

    public Order2$Order$Builder clearSuspensionUtcTimestamp() {
        copyOnWrite();
        ((Order2$Order) instance).clearSuspensionUtcTimestamp();
        return this;
    }

    @Override
    public List getUserAttributesList() {
        // Read-only view for the same reason as the exec instructions list: in-place edits would
        // skip copyOnWrite and could change a message already built.
        return Collections.unmodifiableList(
                ((Order2$Order) instance).getUserAttributesList());
    }

    @Override
    public int getUserAttributesCount() {
        return ((Order2$Order) instance).getUserAttributesCount();
    }

    @Override
    public UserAttribute2$UserAttribute getUserAttributes(int index) {
        return ((Order2$Order) instance).getUserAttributes(index);
    }

    /**
     * Replaces the attribute at an existing index; the list's size stays the same.
     */
    public Order2$Order$Builder setUserAttributes(
            int index, UserAttribute2$UserAttribute value) {
        copyOnWrite();
        ((Order2$Order) instance).setUserAttributes(index, value);
        return this;
    }

    public Order2$Order$Builder setUserAttributes(
            int index, UserAttribute2$UserAttribute$Builder builderForValue) {
        // The attribute is built from builderForValue now, so later edits to that builder are not
        // seen here.
        copyOnWrite();
        ((Order2$Order) instance).setUserAttributes(index, (UserAttribute2$UserAttribute) builderForValue.build());
        return this;
    }

    public Order2$Order$Builder addUserAttributes(UserAttribute2$UserAttribute value) {
        copyOnWrite();
        ((Order2$Order) instance).addUserAttributes(value);
        return this;
    }

    /**
     * Inserts at index and moves later attributes one place on; index may equal the current count
     * to append.
     */
    public Order2$Order$Builder addUserAttributes(
            int index, UserAttribute2$UserAttribute value) {
        copyOnWrite();
        ((Order2$Order) instance).addUserAttributes(index, value);
        return this;
    }

    public Order2$Order$Builder addUserAttributes(
            UserAttribute2$UserAttribute$Builder builderForValue) {
        copyOnWrite();
        ((Order2$Order) instance).addUserAttributes((UserAttribute2$UserAttribute) builderForValue.build());
        return this;
    }

    public Order2$Order$Builder addUserAttributes(
            int index, UserAttribute2$UserAttribute$Builder builderForValue) {
        copyOnWrite();
        ((Order2$Order) instance).addUserAttributes(index, (UserAttribute2$UserAttribute) builderForValue.build());
        return this;
    }

    /**
     * Appends all values in order after the existing attributes.
     */
    public Order2$Order$Builder addAllUserAttributes(
            Iterable values) {
        copyOnWrite();
        ((Order2$Order) instance).addAllUserAttributes(values);
        return this;
    }

    public Order2$Order$Builder clearUserAttributes() {
        copyOnWrite();
        ((Order2$Order) instance).clearUserAttributes();
        return this;
    }

    /**
     * Removes the attribute at index and moves later ones back one place.
     */
    public Order2$Order$Builder removeUserAttributes(int index) {
        copyOnWrite();
        ((Order2$Order) instance).removeUserAttributes(index);
        return this;
    }

    @Override
    public List getExtraAttributesList() {
        // Read-only view; all changes go through the methods below so that each one copies the
        // instance first.
        return Collections.unmodifiableList(
                ((Order2$Order) instance).getExtraAttributesList());
    }

    @Override
    public int getExtraAttributesCount() {
        return ((Order2$Order) instance).getExtraAttributesCount();
    }

    @Override
    public Shared1$NamedValue getExtraAttributes(int index) {
        return ((Order2$Order) instance).getExtraAttributes(index);
    }

    /**
     * Replaces the named value at an existing index; the list's size stays the same.
     */
    public Order2$Order$Builder setExtraAttributes(
            int index, Shared1$NamedValue value) {
        copyOnWrite();
        ((Order2$Order) instance).setExtraAttributes(index, value);
        return this;
    }

    public Order2$Order$Builder setExtraAttributes(
            int index, Shared1$NamedValue$Builder builderForValue) {
        copyOnWrite();
        ((Order2$Order) instance).setExtraAttributes(index, (Shared1$NamedValue) builderForValue.build());
        return this;
    }

    public Order2$Order$Builder addExtraAttributes(Shared1$NamedValue value) {
        copyOnWrite();
        ((Order2$Order) instance).addExtraAttributes(value);
        return this;
    }

    /**
     * Inserts at index, moving later named values up by one.
     */
    public Order2$Order$Builder addExtraAttributes(
            int index, Shared1$NamedValue value) {
        copyOnWrite();
        ((Order2$Order) instance).addExtraAttributes(index, value);
        return this;
    }

    public Order2$Order$Builder addExtraAttributes(
            Shared1$NamedValue$Builder builderForValue) {
        copyOnWrite();
        ((Order2$Order) instance).addExtraAttributes((Shared1$NamedValue) builderForValue.build());
        return this;
    }

    public Order2$Order$Builder addExtraAttributes(
            int index, Shared1$NamedValue$Builder builderForValue) {
        copyOnWrite();
        ((Order2$Order) instance).addExtraAttributes(index, (Shared1$NamedValue) builderForValue.build());
        return this;
    }

    public Order2$Order$Builder addAllExtraAttributes(
            Iterable values) {
        copyOnWrite();
        ((Order2$Order) instance).addAllExtraAttributes(values);
        return this;
    }

    public Order2$Order$Builder clearExtraAttributes() {
        copyOnWrite();
        ((Order2$Order) instance).clearExtraAttributes();
        return this;
    }

    /**
     * Removes one named value; later indexes move down by one.
     */
    public Order2$Order$Builder removeExtraAttributes(int index) {
        copyOnWrite();
        ((Order2$Order) instance).removeExtraAttributes(index);
        return this;
    }

    @Override
    public boolean hasAlgoStrategy() {
        return ((Order2$Order) instance).hasAlgoStrategy();
    }

    @Override
    public String getAlgoStrategy() {
        return ((Order2$Order) instance).getAlgoStrategy();
    }

    @Override
    public ByteString
    getAlgoStrategyBytes() {
        return ((Order2$Order) instance).getAlgoStrategyBytes();
    }

    /**
     * Sets the algo strategy string; setAlgoStrategyBytes writes the same field in byte form.
     */
    public Order2$Order$Builder setAlgoStrategy(
            String value) {
        copyOnWrite();
        ((Order2$Order) instance).setAlgoStrategy(value);
        return this;
    }

    public Order2$Order$Builder clearAlgoStrategy() {
        copyOnWrite();
        ((Order2$Order) instance).clearAlgoStrategy();
        return this;
    }

    public Order2$Order$Builder setAlgoStrategyBytes(
            ByteString value) {
        copyOnWrite();
        ((Order2$Order) instance).setAlgoStrategyBytes(value);
        return this;
    }

    @java.lang.Deprecated
    @Override
    public boolean hasGoodThruUtcTime() {
        return ((Order2$Order) instance).hasGoodThruUtcTime();
    }

    @java.lang.Deprecated
    @Override
    public long getGoodThruUtcTime() {
        return ((Order2$Order) instance).getGoodThruUtcTime();
    }

    /**
     * Deprecated long good-thru time, separate from goodThruDate and from the good-thru timestamp
     * below.
     */
    @java.lang.Deprecated
    public Order2$Order$Builder setGoodThruUtcTime(long value) {
        copyOnWrite();
        ((Order2$Order) instance).setGoodThruUtcTime(value);
        return this;
    }

    @java.lang.Deprecated
    public Order2$Order$Builder clearGoodThruUtcTime() {
        copyOnWrite();
        ((Order2$Order) instance).clearGoodThruUtcTime();
        return this;
    }

    @Override
    public boolean hasGoodThruUtcTimestamp() {
        return ((Order2$Order) instance).hasGoodThruUtcTimestamp();
    }

    @Override
    public TimestampProto$Timestamp getGoodThruUtcTimestamp() {
        return ((Order2$Order) instance).getGoodThruUtcTimestamp();
    }

    public Order2$Order$Builder setGoodThruUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        ((Order2$Order) instance).setGoodThruUtcTimestamp(value);
        return this;
    }

    public Order2$Order$Builder setGoodThruUtcTimestamp(
            TimestampProto$Timestamp$Builder builderForValue) {
        copyOnWrite();
        ((Order2$Order) instance).setGoodThruUtcTimestamp((TimestampProto$Timestamp) builderForValue.build());
        return this;
    }

    /**
     * Merges into any good-thru timestamp already set; call clear first to start from empty.
     */
    public Order2$Order$Builder mergeGoodThruUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        ((Order2$Order) instance).mergeGoodThruUtcTimestamp(value);
        return this;
    }

    public Order2$Order$Builder clearGoodThruUtcTimestamp() {
        copyOnWrite();
        ((Order2$Order) instance).clearGoodThruUtcTimestamp();
        return this;
    }

    @Override
    public boolean hasIsUserAttributeChecked() {
        return ((Order2$Order) instance).hasIsUserAttributeChecked();
    }

    @Override
    public boolean getIsUserAttributeChecked() {
        return ((Order2$Order) instance).getIsUserAttributeChecked();
    }

    public Order2$Order$Builder setIsUserAttributeChecked(boolean value) {
        copyOnWrite();
        ((Order2$Order) instance).setIsUserAttributeChecked(value);
        return this;
    }

    public Order2$Order$Builder clearIsUserAttributeChecked() {
        copyOnWrite();
        ((Order2$Order) instance).clearIsUserAttributeChecked();
        return this;
    }

    @Override
    public boolean hasStrategyTradingParameters() {
        return ((Order2$Order) instance).hasStrategyTradingParameters();
    }

    @Override
    public Strategy2$StrategyTradingParameters getStrategyTradingParameters() {
        return ((Order2$Order) instance).getStrategyTradingParameters();
    }

    /**
     * Replaces the whole strategy parameters message; mergeStrategyTradingParameters keeps fields
     * the new value does not set.
     */
    public Order2$Order$Builder setStrategyTradingParameters(Strategy2$StrategyTradingParameters value) {
        copyOnWrite();
        ((Order2$Order) instance).setStrategyTradingParameters(value);
        return this;
    }

    public Order2$Order$Builder setStrategyTradingParameters(
            Strategy2$StrategyTradingParameters$Builder builderForValue) {
        copyOnWrite();
        ((Order2$Order) instance).setStrategyTradingParameters((Strategy2$StrategyTradingParameters) builderForValue.build());
        return this;
    }

    public Order2$Order$Builder mergeStrategyTradingParameters(Strategy2$StrategyTradingParameters value) {
        copyOnWrite();
        ((Order2$Order) instance).mergeStrategyTradingParameters(value);
        return this;
    }

    public Order2$Order$Builder clearStrategyTradingParameters() {
        copyOnWrite();
        ((Order2$Order) instance).clearStrategyTradingParameters();
        return this;
    }

    @Override
    public boolean hasOpenCloseInstruction() {
        return ((Order2$Order) instance).hasOpenCloseInstruction();
    }

    @Override
    public int getOpenCloseInstruction() {
        return ((Order2$Order) instance).getOpenCloseInstruction();
    }

    public Order2$Order$Builder setOpenCloseInstruction(int value) {
        copyOnWrite();
        ((Order2$Order) instance).setOpenCloseInstruction(value);
        return this;
    }

    public Order2$Order$Builder clearOpenCloseInstruction() {
        copyOnWrite();
        ((Order2$Order) instance).clearOpenCloseInstruction();
        return this;
    }

    @Override
    public boolean hasSpeculationType() {
        return ((Order2$Order) instance).hasSpeculationType();
    }

    @Override
    public int getSpeculationType() {
        return ((Order2$Order) instance).getSpeculationType();
    }

    public Order2$Order$Builder setSpeculationType(int value) {
        copyOnWrite();
        ((Order2$Order) instance).setSpeculationType(value);
        return this;
    }

    public Order2$Order$Builder clearSpeculationType() {
        copyOnWrite();
        ((Order2$Order) instance).clearSpeculationType();
        return this;
    }

    @Override
    public boolean hasDiscretionaryOffset() {
        return ((Order2$Order) instance).hasDiscretionaryOffset();
    }

    @Override
    public int getDiscretionaryOffset() {
        return ((Order2$Order) instance).getDiscretionaryOffset();
    }

    public Order2$Order$Builder setDiscretionaryOffset(int value) {
        copyOnWrite();
        ((Order2$Order) instance).setDiscretionaryOffset(value);
        return this;
    }

    public Order2$Order$Builder clearDiscretionaryOffset() {
        copyOnWrite();
        ((Order2$Order) instance).clearDiscretionaryOffset();
        return this;
    }

    @Override
    public boolean hasContributorId() {
        return ((Order2$Order) instance).hasContributorId();
    }

    @Override
    public String getContributorId() {
        return ((Order2$Order) instance).getContributorId();
    }

    @Override
    public ByteString
    getContributorIdBytes() {
        return ((Order2$Order) instance).getContributorIdBytes();
    }

    /**
     * Sets the contributor id string; the byte setter below writes the same field.
     */
    public Order2$Order$Builder setContributorId(
            String value) {
        copyOnWrite();
        ((Order2$Order) instance).setContributorId(value);
        return this;
    }

    public Order2$Order$Builder clearContributorId() {
        copyOnWrite();
        ((Order2$Order) instance).clearContributorId();
        return this;
    }

    public Order2$Order$Builder setContributorIdBytes(
            ByteString value) {
        copyOnWrite();
        ((Order2$Order) instance).setContributorIdBytes(value);
        return this;
    }

    @Override
    public boolean hasExecutionSourceCode() {
        return ((Order2$Order) instance).hasExecutionSourceCode();
    }

    @Override
    public String getExecutionSourceCode() {
        return ((Order2$Order) instance).getExecutionSourceCode();
    }

    @Override
    public ByteString
    getExecutionSourceCodeBytes() {
        return ((Order2$Order) instance).getExecutionSourceCodeBytes();
    }

    /**
     * Sets the execution source code string; setExecutionSourceCodeBytes replaces the same field.
     */
    public Order2$Order$Builder setExecutionSourceCode(
            String value) {
        copyOnWrite();
        ((Order2$Order) instance).setExecutionSourceCode(value);
        return this;
    }

    public Order2$Order$Builder clearExecutionSourceCode() {
        copyOnWrite();
        ((Order2$Order) instance).clearExecutionSourceCode();
        return this;
    }

    public Order2$Order$Builder setExecutionSourceCodeBytes(
            ByteString value) {
        copyOnWrite();
        ((Order2$Order) instance).setExecutionSourceCodeBytes(value);
        return this;
    }

    @Override
    public boolean hasCrossOrderParameters() {
        return ((Order2$Order) instance).hasCrossOrderParameters();
    }

    @Override
    public Order2$CrossOrderParameters getCrossOrderParameters() {
        return ((Order2$Order) instance).getCrossOrderParameters();
    }

    /**
     * Replaces the cross order parameters; use the merge method to combine with a value already
     * set.
     */
    public Order2$Order$Builder setCrossOrderParameters(Order2$CrossOrderParameters value) {
        copyOnWrite();
        ((Order2$Order) instance).setCrossOrderParameters(value);
        return this;
    }

    public Order2$Order$Builder setCrossOrderParameters(
            Order2$CrossOrderParameters$Builder builderForValue) {
        copyOnWrite();
        ((Order2$Order) instance).setCrossOrderParameters((Order2$CrossOrderParameters) builderForValue.build());
        return this;
    }

    public Order2$Order$Builder mergeCrossOrderParameters(Order2$CrossOrderParameters value) {
        copyOnWrite();
        ((Order2$Order) instance).mergeCrossOrderParameters(value);
        return this;
    }

    /**
     * Clears the field so hasCrossOrderParameters reports false and the getter returns the default
     * message.
     */
    public Order2$Order$Builder clearCrossOrderParameters() {
        copyOnWrite();
        ((Order2$Order) instance).clearCrossOrderParameters();
        return this;
    }
}
