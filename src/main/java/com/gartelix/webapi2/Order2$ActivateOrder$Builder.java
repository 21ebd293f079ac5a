/*
 * Builds ActivateOrder messages for the protobuf lite runtime by wrapping a single message, the
 * inherited instance field of GeneratedMessageLite.Builder, which every read and write goes
 * through. Getters, has checks and the count and index readers read that instance directly. Each
 * mutator first calls copyOnWrite and then hands the value to the matching method on the instance.
 * Mutators return this so calls can be chained before build. String, int, long, timestamp-message
 * and repeated NamedValue fields all follow this same read-through, copy-then-write pattern.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Implements the same OrBuilder interface as the message, so code that only reads fields can take
 * either a finished message or a builder that is still being filled.
 */
public final class Order2$ActivateOrder$Builder extends Builder<Order2$ActivateOrder, Order2$ActivateOrder$Builder> implements com.gartelix.webapi2.Order2$ActivateOrderOrBuilder {
    /**
     * Package-private, so code outside this package cannot call it directly. It starts from the
     * shared DEFAULT_INSTANCE, which is why every mutator must copy before it writes.
     */
    Order2$ActivateOrder$Builder() {
        super(Order2$ActivateOrder.DEFAULT_INSTANCE);
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public boolean hasOrderId() {
        return this.instance.hasOrderId();
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public String getOrderId() {
        return this.instance.getOrderId();
    }

    /**
     * Returns the byte form of the same field, for callers that want the encoded value without
     * going through a String.
     */
    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public ByteString getOrderIdBytes() {
        return this.instance.getOrderIdBytes();
    }

    /**
     * copyOnWrite runs before the write so that neither the shared default instance nor a message
     * already returned by build is changed under its other holders. Every mutator below keeps this
     * same order.
     */
    public Order2$ActivateOrder$Builder setOrderId(String value) {
        this.copyOnWrite();
        this.instance.setOrderId(value);
        return this;
    }

    /**
     * Clearing is a write to the instance like any setter, so it also goes through copyOnWrite
     * first.
     */
    public Order2$ActivateOrder$Builder clearOrderId() {
        this.copyOnWrite();
        this.instance.clearOrderId();
        return this;
    }

    /**
     * Sets the same field as setOrderId, but from bytes, for callers that already hold the encoded
     * form.
     */
    public Order2$ActivateOrder$Builder setOrderIdBytes(ByteString value) {
        this.copyOnWrite();
        this.instance.setOrderIdBytes(value);
        return this;
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public boolean hasAccountId() {
        return this.instance.hasAccountId();
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public int getAccountId() {
        return this.instance.getAccountId();
    }

    /**
     * Takes a primitive int, so no null value can reach the instance through this setter.
     */
    public Order2$ActivateOrder$Builder setAccountId(int value) {
        this.copyOnWrite();
        this.instance.setAccountId(value);
        return this;
    }

    public Order2$ActivateOrder$Builder clearAccountId() {
        this.copyOnWrite();
        this.instance.clearAccountId();
        return this;
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public boolean hasOrigClOrderId() {
        return this.instance.hasOrigClOrderId();
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public String getOrigClOrderId() {
        return this.instance.getOrigClOrderId();
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public ByteString getOrigClOrderIdBytes() {
        return this.instance.getOrigClOrderIdBytes();
    }

    /**
     * Writes a different instance field from setClOrderId below. Each of the two has its own
     * String setter, bytes setter and clear method.
     */
    public Order2$ActivateOrder$Builder setOrigClOrderId(String value) {
        this.copyOnWrite();
        this.instance.setOrigClOrderId(value);
        return this;
    }

    public Order2$ActivateOrder$Builder clearOrigClOrderId() {
        this.copyOnWrite();
        this.instance.clearOrigClOrderId();
        return this;
    }

    public Order2$ActivateOrder$Builder setOrigClOrderIdBytes(ByteString value) {
        this.copyOnWrite();
        this.instance.setOrigClOrderIdBytes(value);
        return this;
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public boolean hasClOrderId() {
        return this.instance.hasClOrderId();
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public String getClOrderId() {
        return this.instance.getClOrderId();
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public ByteString getClOrderIdBytes() {
        return this.instance.getClOrderIdBytes();
    }

    public Order2$ActivateOrder$Builder setClOrderId(String value) {
        this.copyOnWrite();
        this.instance.setClOrderId(value);
        return this;
    }

    public Order2$ActivateOrder$Builder clearClOrderId() {
        this.copyOnWrite();
        this.instance.clearClOrderId();
        return this;
    }

    public Order2$ActivateOrder$Builder setClOrderIdBytes(ByteString value) {
        this.copyOnWrite();
        this.instance.setClOrderIdBytes(value);
        return this;
    }

    /**
     * Marked deprecated, alongside whenUtcTimestamp below, which carries the time as a
     * TimestampProto$Timestamp message instead of a long. The builder still exposes both, so
     * either can be read or written.
     */
    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    @Deprecated
    public boolean hasWhenUtcTime() {
        return this.instance.hasWhenUtcTime();
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    @Deprecated
    public long getWhenUtcTime() {
        return this.instance.getWhenUtcTime();
    }

    @Deprecated
    public Order2$ActivateOrder$Builder setWhenUtcTime(long value) {
        this.copyOnWrite();
        this.instance.setWhenUtcTime(value);
        return this;
    }

    @Deprecated
    public Order2$ActivateOrder$Builder clearWhenUtcTime() {
        this.copyOnWrite();
        this.instance.clearWhenUtcTime();
        return this;
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public boolean hasWhenUtcTimestamp() {
        return this.instance.hasWhenUtcTimestamp();
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public TimestampProto$Timestamp getWhenUtcTimestamp() {
        return this.instance.getWhenUtcTimestamp();
    }

    public Order2$ActivateOrder$Builder setWhenUtcTimestamp(TimestampProto$Timestamp value) {
        this.copyOnWrite();
        this.instance.setWhenUtcTimestamp(value);
        return this;
    }

    /**
     * Calls build on the given builder at this moment, so only the fields set on it up to this
     * call are stored. Later changes to that builder do not reach this message.
     */
    public Order2$ActivateOrder$Builder setWhenUtcTimestamp(TimestampProto$Timestamp$Builder builderForValue) {
        this.copyOnWrite();
        this.instance.setWhenUtcTimestamp(builderForValue.build());
        return this;
    }

    /**
     * Unlike the two set overloads, this passes value to the instance's merge method instead of to
     * its setter.
     */
    public Order2$ActivateOrder$Builder mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
        this.copyOnWrite();
        this.instance.mergeWhenUtcTimestamp(value);
        return this;
    }

    public Order2$ActivateOrder$Builder clearWhenUtcTimestamp() {
        this.copyOnWrite();
        this.instance.clearWhenUtcTimestamp();
        return this;
    }

    /**
     * Wraps the instance's list in an unmodifiable view, so the repeated field can change only
     * through the mutators below, each of which runs copyOnWrite first.
     */
    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public List getExtraAttributesList() {
        return Collections.unmodifiableList(this.instance.getExtraAttributesList());
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public int getExtraAttributesCount() {
        return this.instance.getExtraAttributesCount();
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public Shared1$NamedValue getExtraAttributes(int index) {
        return this.instance.getExtraAttributes(index);
    }

    /**
     * Replaces the element at index. The builder overload that follows builds its argument first,
     * just as setWhenUtcTimestamp does.
     */
    public Order2$ActivateOrder$Builder setExtraAttributes(int index, Shared1$NamedValue value) {
        this.copyOnWrite();
        this.instance.setExtraAttributes(index, value);
        return this;
    }

    public Order2$ActivateOrder$Builder setExtraAttributes(int index, Shared1$NamedValue$Builder builderForValue) {
        this.copyOnWrite();
        this.instance.setExtraAttributes(index, builderForValue.build());
        return this;
    }

    public Order2$ActivateOrder$Builder addExtraAttributes(Shared1$NamedValue value) {
        this.copyOnWrite();
        this.instance.addExtraAttributes(value);
        return this;
    }

    /**
     * Passes the position straight to the instance, with no range check in this builder.
     */
    public Order2$ActivateOrder$Builder addExtraAttributes(int index, Shared1$NamedValue value) {
        this.copyOnWrite();
        this.instance.addExtraAttributes(index, value);
        return this;
    }

    public Order2$ActivateOrder$Builder addExtraAttributes(Shared1$NamedValue$Builder builderForValue) {
        this.copyOnWrite();
        this.instance.addExtraAttributes(builderForValue.build());
        return this;
    }

    public Order2$ActivateOrder$Builder addExtraAttributes(int index, Shared1$NamedValue$Builder builderForValue) {
        this.copyOnWrite();
        this.instance.addExtraAttributes(index, builderForValue.build());
        return this;
    }

    /**
     * Takes a raw Iterable and hands it to the instance in one call, after a single copyOnWrite
     * rather than one copy per element.
     */
    public Order2$ActivateOrder$Builder addAllExtraAttributes(Iterable values) {
        this.copyOnWrite();
        this.instance.addAllExtraAttributes(values);
        return this;
    }

    public Order2$ActivateOrder$Builder clearExtraAttributes() {
        this.copyOnWrite();
        this.instance.clearExtraAttributes();
        return this;
    }

    /**
     * Removes by position, not by value, so the caller must know the element's current index in
     * the list.
     */
    public Order2$ActivateOrder$Builder removeExtraAttributes(int index) {
        this.copyOnWrite();
        this.instance.removeExtraAttributes(index);
        return this;
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public boolean hasExecutionSourceCode() {
        return this.instance.hasExecutionSourceCode();
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public String getExecutionSourceCode() {
        return this.instance.getExecutionSourceCode();
    }

    @Override  // com.gartelix.webapi2.Order2$ActivateOrderOrBuilder
    public ByteString getExecutionSourceCodeBytes() {
        return this.instance.getExecutionSourceCodeBytes();
    }

    /**
     * Like the id fields, this field can be written from a String or from bytes, and cleared on
     * its own.
     */
    public Order2$ActivateOrder$Builder setExecutionSourceCode(String value) {
        this.copyOnWrite();
        this.instance.setExecutionSourceCode(value);
        return this;
    }

    public Order2$ActivateOrder$Builder clearExecutionSourceCode() {
        this.copyOnWrite();
        this.instance.clearExecutionSourceCode();
        return this;
    }

    public Order2$ActivateOrder$Builder setExecutionSourceCodeBytes(ByteString value) {
        this.copyOnWrite();
        this.instance.setExecutionSourceCodeBytes(value);
        return this;
    }
}
