/*
 * Mutable builder for CancelOrder messages. Every setter, clearer and list editor first calls
 * copyOnWrite and then forwards to the matching mutator on the wrapped message instance, returning
 * this so calls can be chained. Every getter reads straight from that instance. copyOnWrite comes
 * from the protobuf-lite Builder base class and gives the builder its own copy whenever the
 * current instance may already belong to a built message, so messages handed out earlier never
 * change.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * All state lives in the inherited instance field. This class adds no fields, so the builder's
 * contents are exactly what the wrapped message holds.
 */
public final class Order2$CancelOrder$Builder extends Builder<Order2$CancelOrder, Order2$CancelOrder$Builder> implements Order2$CancelOrderOrBuilder {
    /**
     * Starts from the default CancelOrder, so every field begins unset until a setter is called.
     */
    Order2$CancelOrder$Builder() {
        super(Order2$CancelOrder.DEFAULT_INSTANCE);
    }

    /**
     * Read-only accessors skip copyOnWrite, because reading cannot disturb a message that has
     * already been built.
     */
    public boolean hasOrderId() {
        return this.instance.hasOrderId();
    }

    public String getOrderId() {
        return this.instance.getOrderId();
    }

    public ByteString getOrderIdBytes() {
        return this.instance.getOrderIdBytes();
    }

    public Order2$CancelOrder$Builder setOrderId(String value) {
        // copyOnWrite must run before the mutation. In the reverse order the change could land in
        // an instance already returned by build().
        copyOnWrite();
        this.instance.setOrderId(value);
        return this;
    }

    public Order2$CancelOrder$Builder clearOrderId() {
        // Clearing also goes through copyOnWrite, because it changes the instance just as a setter
        // does.
        copyOnWrite();
        this.instance.clearOrderId();
        return this;
    }

    public Order2$CancelOrder$Builder setOrderIdBytes(ByteString value) {
        copyOnWrite();
        this.instance.setOrderIdBytes(value);
        return this;
    }

    public boolean hasAccountId() {
        return this.instance.hasAccountId();
    }

    public int getAccountId() {
        return this.instance.getAccountId();
    }

    public Order2$CancelOrder$Builder setAccountId(int value) {
        copyOnWrite();
        this.instance.setAccountId(value);
        return this;
    }

    public Order2$CancelOrder$Builder clearAccountId() {
        copyOnWrite();
        this.instance.clearAccountId();
        return this;
    }

    public boolean hasOrigClOrderId() {
        return this.instance.hasOrigClOrderId();
    }

    public String getOrigClOrderId() {
        return this.instance.getOrigClOrderId();
    }

    public ByteString getOrigClOrderIdBytes() {
        return this.instance.getOrigClOrderIdBytes();
    }

    public Order2$CancelOrder$Builder setOrigClOrderId(String value) {
        copyOnWrite();
        this.instance.setOrigClOrderId(value);
        return this;
    }

    public Order2$CancelOrder$Builder clearOrigClOrderId() {
        copyOnWrite();
        this.instance.clearOrigClOrderId();
        return this;
    }

    public Order2$CancelOrder$Builder setOrigClOrderIdBytes(ByteString value) {
        copyOnWrite();
        this.instance.setOrigClOrderIdBytes(value);
        return this;
    }

    public boolean hasClOrderId() {
        return this.instance.hasClOrderId();
    }

    public String getClOrderId() {
        return this.instance.getClOrderId();
    }

    public ByteString getClOrderIdBytes() {
        return this.instance.getClOrderIdBytes();
    }

    public Order2$CancelOrder$Builder setClOrderId(String value) {
        copyOnWrite();
        this.instance.setClOrderId(value);
        return this;
    }

    public Order2$CancelOrder$Builder clearClOrderId() {
        copyOnWrite();
        this.instance.clearClOrderId();
        return this;
    }

    public Order2$CancelOrder$Builder setClOrderIdBytes(ByteString value) {
        copyOnWrite();
        this.instance.setClOrderIdBytes(value);
        return this;
    }

    @Deprecated
    public boolean hasWhenUtcTime() {
        return this.instance.hasWhenUtcTime();
    }

    @Deprecated
    public long getWhenUtcTime() {
        return this.instance.getWhenUtcTime();
    }

    /**
     * Deprecation only makes the compiler warn at call sites. The value is still stored through
     * copyOnWrite like any other field.
     */
    @Deprecated
    public Order2$CancelOrder$Builder setWhenUtcTime(long value) {
        copyOnWrite();
        this.instance.setWhenUtcTime(value);
        return this;
    }

    @Deprecated
    public Order2$CancelOrder$Builder clearWhenUtcTime() {
        copyOnWrite();
        this.instance.clearWhenUtcTime();
        return this;
    }

    public boolean hasWhenUtcTimestamp() {
        return this.instance.hasWhenUtcTimestamp();
    }

    public TimestampProto$Timestamp getWhenUtcTimestamp() {
        return this.instance.getWhenUtcTimestamp();
    }

    public Order2$CancelOrder$Builder setWhenUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        this.instance.setWhenUtcTimestamp(value);
        return this;
    }

    /**
     * builderForValue.build() is called right here, so the builder's current state is captured.
     * Later changes to that builder are not seen by this one, and it can be reused.
     */
    public Order2$CancelOrder$Builder setWhenUtcTimestamp(TimestampProto$Timestamp$Builder builderForValue) {
        copyOnWrite();
        this.instance.setWhenUtcTimestamp(builderForValue.build());
        return this;
    }

    /**
     * Delegates to the instance's merge step rather than its setter. How the existing and incoming
     * timestamps combine is decided there, not in the builder.
     */
    public Order2$CancelOrder$Builder mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        this.instance.mergeWhenUtcTimestamp(value);
        return this;
    }

    public Order2$CancelOrder$Builder clearWhenUtcTimestamp() {
        copyOnWrite();
        this.instance.clearWhenUtcTimestamp();
        return this;
    }

    /**
     * Wrapped read-only so callers cannot edit the instance's list directly. A direct edit would
     * bypass copyOnWrite and could alter a message already returned by build().
     */
    public List getExtraAttributesList() {
        return Collections.unmodifiableList(this.instance.getExtraAttributesList());
    }

    public int getExtraAttributesCount() {
        return this.instance.getExtraAttributesCount();
    }

    /**
     * Reads the element at index from the instance without copying; the index range is checked by
     * the instance's list.
     */
    public Shared1$NamedValue getExtraAttributes(int index) {
        return this.instance.getExtraAttributes(index);
    }

    public Order2$CancelOrder$Builder setExtraAttributes(int index, Shared1$NamedValue value) {
        copyOnWrite();
        this.instance.setExtraAttributes(index, value);
        return this;
    }

    /**
     * As with the timestamp overload, the element is built once at call time, so later edits to
     * builderForValue do not reach this list.
     */
    public Order2$CancelOrder$Builder setExtraAttributes(int index, Shared1$NamedValue$Builder builderForValue) {
        copyOnWrite();
        this.instance.setExtraAttributes(index, builderForValue.build());
        return this;
    }

    public Order2$CancelOrder$Builder addExtraAttributes(Shared1$NamedValue value) {
        copyOnWrite();
        this.instance.addExtraAttributes(value);
        return this;
    }

    public Order2$CancelOrder$Builder addExtraAttributes(int index, Shared1$NamedValue value) {
        copyOnWrite();
        this.instance.addExtraAttributes(index, value);
        return this;
    }

    /**
     * The builder argument is turned into a message before the append. Each call therefore adds an
     * independent element, even when the same builder is passed repeatedly.
     */
    public Order2$CancelOrder$Builder addExtraAttributes(Shared1$NamedValue$Builder builderForValue) {
        copyOnWrite();
        this.instance.addExtraAttributes(builderForValue.build());
        return this;
    }

    public Order2$CancelOrder$Builder addExtraAttributes(int index, Shared1$NamedValue$Builder builderForValue) {
        copyOnWrite();
        this.instance.addExtraAttributes(index, builderForValue.build());
        return this;
    }

    public Order2$CancelOrder$Builder addAllExtraAttributes(Iterable values) {
        // A single copyOnWrite covers the whole batch, because every element goes into the same
        // instance.
        copyOnWrite();
        this.instance.addAllExtraAttributes(values);
        return this;
    }

    public Order2$CancelOrder$Builder clearExtraAttributes() {
        copyOnWrite();
        this.instance.clearExtraAttributes();
        return this;
    }

    public Order2$CancelOrder$Builder removeExtraAttributes(int index) {
        // Removal also goes through copyOnWrite first, so a message built earlier keeps its full
        // attribute list.
        copyOnWrite();
        this.instance.removeExtraAttributes(index);
        return this;
    }
}
