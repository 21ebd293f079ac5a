/*
 * Builds Order2$ApproveOrder messages step by step. The builder wraps one instance of the message:
 * reads delegate to it, and each change first calls copyOnWrite, then the message's own
 * package-level mutator, and returns this so calls can be chained. The fields are an order id, an
 * account id, an action number, a timestamp, a side allocation and a list of extra attributes. The
 * reads come from the ApproveOrder accessor interface, so code that only reads can take the
 * builder or the finished message alike.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class Order2$ApproveOrder$Builder extends
        GeneratedMessageLite.Builder<
                Order2$ApproveOrder, Order2$ApproveOrder$Builder> implements
        Order2$ApproveOrderOrBuilder {
    /**
     * Starts from the message's shared default instance, and the base class makes the working copy
     * from it, so edits made here do not touch that shared default.
     */
    Order2$ApproveOrder$Builder() {
        super(Order2$ApproveOrder.DEFAULT_INSTANCE);
    }


    @java.lang.Override
    public boolean hasOrderId() {
        return instance.hasOrderId();
    }
    @java.lang.Override
    public java.lang.String getOrderId() {
        return instance.getOrderId();
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
    getOrderIdBytes() {
        return instance.getOrderIdBytes();
    }
    public Order2$ApproveOrder$Builder setOrderId(
            java.lang.String value) {
        // Has to run before the change: copyOnWrite gives the builder its own mutable instance, so
        // a message already returned by build() is not altered by later setter calls.
        copyOnWrite();
        instance.setOrderId(value);
        return this;
    }
    public Order2$ApproveOrder$Builder clearOrderId() {
        copyOnWrite();
        instance.clearOrderId();
        return this;
    }
    public Order2$ApproveOrder$Builder setOrderIdBytes(
            com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setOrderIdBytes(value);
        return this;
    }

    /**
     * The value and the has-check are read separately because 0 is a value that can be set, so
     * getAccountId alone cannot tell whether it was set.
     */
    @java.lang.Override
    public boolean hasAccountId() {
        return instance.hasAccountId();
    }
    @java.lang.Override
    public int getAccountId() {
        return instance.getAccountId();
    }
    public Order2$ApproveOrder$Builder setAccountId(int value) {
        copyOnWrite();
        instance.setAccountId(value);
        return this;
    }
    public Order2$ApproveOrder$Builder clearAccountId() {
        copyOnWrite();
        instance.clearAccountId();
        return this;
    }

    @java.lang.Override
    public boolean hasAction() {
        return instance.hasAction();
    }
    @java.lang.Override
    public int getAction() {
        return instance.getAction();
    }
    /**
     * Stores the raw number exactly as given; nothing in this builder checks it against the Action
     * values.
     */
    public Order2$ApproveOrder$Builder setAction(int value) {
        copyOnWrite();
        instance.setAction(value);
        return this;
    }
    public Order2$ApproveOrder$Builder clearAction() {
        copyOnWrite();
        instance.clearAction();
        return this;
    }

    @java.lang.Override
    public boolean hasWhenUtcTimestamp() {
        return instance.hasWhenUtcTimestamp();
    }
    @java.lang.Override
    public TimestampProto$Timestamp getWhenUtcTimestamp() {
        return instance.getWhenUtcTimestamp();
    }
    public Order2$ApproveOrder$Builder setWhenUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        instance.setWhenUtcTimestamp(value);
        return this;
    }
    public Order2$ApproveOrder$Builder setWhenUtcTimestamp(
            TimestampProto$Timestamp$Builder builderForValue) {
        copyOnWrite();
        // build() is called right here, so edits made afterwards to builderForValue do not reach
        // this message.
        instance.setWhenUtcTimestamp(builderForValue.build());
        return this;
    }
    /**
     * Unlike setWhenUtcTimestamp, this hands the value to the message's merge method instead of
     * replacing the field outright.
     */
    public Order2$ApproveOrder$Builder mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        instance.mergeWhenUtcTimestamp(value);
        return this;
    }
    public Order2$ApproveOrder$Builder clearWhenUtcTimestamp() {  copyOnWrite();
        instance.clearWhenUtcTimestamp();
        return this;
    }

    @java.lang.Override
    public boolean hasSideAllocation() {
        return instance.hasSideAllocation();
    }
    @java.lang.Override
    public Order2$SideAllocation getSideAllocation() {
        return instance.getSideAllocation();
    }
    public Order2$ApproveOrder$Builder setSideAllocation(Order2$SideAllocation value) {
        copyOnWrite();
        instance.setSideAllocation(value);
        return this;
    }
    public Order2$ApproveOrder$Builder setSideAllocation(
            Order2$SideAllocation$Builder builderForValue) {
        copyOnWrite();
        // The side allocation builder is likewise built at call time, which fixes the value stored
        // here.
        instance.setSideAllocation(builderForValue.build());
        return this;
    }
    public Order2$ApproveOrder$Builder mergeSideAllocation(Order2$SideAllocation value) {
        copyOnWrite();
        instance.mergeSideAllocation(value);
        return this;
    }
    public Order2$ApproveOrder$Builder clearSideAllocation() {  copyOnWrite();
        instance.clearSideAllocation();
        return this;
    }

    /**
     * Wrapped read-only so that callers can change the list only through this builder's methods,
     * which each copy on write first.
     */
    @java.lang.Override
    public java.util.List<Shared1$NamedValue> getExtraAttributesList() {
        return java.util.Collections.unmodifiableList(
                instance.getExtraAttributesList());
    }
    @java.lang.Override
    public int getExtraAttributesCount() {
        return instance.getExtraAttributesCount();
    }
    @java.lang.Override
    public Shared1$NamedValue getExtraAttributes(int index) {
        return instance.getExtraAttributes(index);
    }
    public Order2$ApproveOrder$Builder setExtraAttributes(
            int index, Shared1$NamedValue value) {
        copyOnWrite();
        instance.setExtraAttributes(index, value);
        return this;
    }
    public Order2$ApproveOrder$Builder setExtraAttributes(
            int index, Shared1$NamedValue$Builder builderForValue) {
        copyOnWrite();
        // The nested builder is built at call time, so this element is fixed at this point.
        instance.setExtraAttributes(index, builderForValue.build());
        return this;
    }
    public Order2$ApproveOrder$Builder addExtraAttributes(Shared1$NamedValue value) {
        copyOnWrite();
        instance.addExtraAttributes(value);
        return this;
    }
    public Order2$ApproveOrder$Builder addExtraAttributes(
            int index, Shared1$NamedValue value) {
        copyOnWrite();
        instance.addExtraAttributes(index, value);
        return this;
    }
    public Order2$ApproveOrder$Builder addExtraAttributes(
            Shared1$NamedValue$Builder builderForValue) {
        copyOnWrite();
        instance.addExtraAttributes(builderForValue.build());
        return this;
    }
    public Order2$ApproveOrder$Builder addExtraAttributes(
            int index, Shared1$NamedValue$Builder builderForValue) {
        copyOnWrite();
        instance.addExtraAttributes(index, builderForValue.build());
        return this;
    }
    /**
     * The whole iterable is passed to the message in one call, after a single copyOnWrite.
     */
    public Order2$ApproveOrder$Builder addAllExtraAttributes(
            Iterable<? extends Shared1$NamedValue> values) {
        copyOnWrite();
        instance.addAllExtraAttributes(values);
        return this;
    }
    /**
     * Empties the list, so later adds start again from zero elements.
     */
    public Order2$ApproveOrder$Builder clearExtraAttributes() {
        copyOnWrite();
        instance.clearExtraAttributes();
        return this;
    }
    public Order2$ApproveOrder$Builder removeExtraAttributes(int index) {
        copyOnWrite();
        instance.removeExtraAttributes(index);
        return this;
    }

}
