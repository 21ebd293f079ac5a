package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Mutable builder for SuspendOrder. All state lives in the wrapped message instance: every read
 * delegates to it, and every write first calls copyOnWrite().
 */
public final class Order2$SuspendOrder$Builder extends Builder<Order2$SuspendOrder, Order2$SuspendOrder$Builder> implements
    Order2$SuspendOrderOrBuilder {
  Order2$SuspendOrder$Builder() {
    // Starts out pointing at the shared default instance. No setter may touch instance until
    // copyOnWrite() has replaced it with a private copy.
    super(Order2$SuspendOrder.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasOrderId() {
    // Reads need no copy because they only observe the current instance.
    return ((Order2$SuspendOrder) instance).hasOrderId();
  }
  @java.lang.Override
  public java.lang.String getOrderId() {
    return ((Order2$SuspendOrder) instance).getOrderId();
  }
  @java.lang.Override
  public ByteString
      getOrderIdBytes() {
    return ((Order2$SuspendOrder) instance).getOrderIdBytes();
  }
  public Order2$SuspendOrder$Builder setOrderId(
      java.lang.String value) {
    // Copy first so that neither the default instance nor a message already returned from build()
    // is changed by this setter.
    copyOnWrite();
    ((Order2$SuspendOrder) instance).setOrderId(value);
    return this;
  }
  public Order2$SuspendOrder$Builder clearOrderId() {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).clearOrderId();
    return this;
  }
  /**
   * Sets the same field as setOrderId, from raw bytes instead of a String.
   */
  public Order2$SuspendOrder$Builder setOrderIdBytes(
      ByteString value) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).setOrderIdBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasAccountId() {
    return ((Order2$SuspendOrder) instance).hasAccountId();
  }
  @java.lang.Override
  public int getAccountId() {
    return ((Order2$SuspendOrder) instance).getAccountId();
  }
  public Order2$SuspendOrder$Builder setAccountId(int value) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).setAccountId(value);
    return this;
  }
  public Order2$SuspendOrder$Builder clearAccountId() {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).clearAccountId();
    return this;
  }

  @java.lang.Override
  public boolean hasOrigClOrderId() {
    return ((Order2$SuspendOrder) instance).hasOrigClOrderId();
  }
  @java.lang.Override
  public java.lang.String getOrigClOrderId() {
    return ((Order2$SuspendOrder) instance).getOrigClOrderId();
  }
  @java.lang.Override
  public ByteString
      getOrigClOrderIdBytes() {
    return ((Order2$SuspendOrder) instance).getOrigClOrderIdBytes();
  }
  public Order2$SuspendOrder$Builder setOrigClOrderId(
      java.lang.String value) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).setOrigClOrderId(value);
    return this;
  }
  public Order2$SuspendOrder$Builder clearOrigClOrderId() {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).clearOrigClOrderId();
    return this;
  }
  public Order2$SuspendOrder$Builder setOrigClOrderIdBytes(
      ByteString value) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).setOrigClOrderIdBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasClOrderId() {
    return ((Order2$SuspendOrder) instance).hasClOrderId();
  }
  @java.lang.Override
  public java.lang.String getClOrderId() {
    return ((Order2$SuspendOrder) instance).getClOrderId();
  }
  @java.lang.Override
  public ByteString
      getClOrderIdBytes() {
    return ((Order2$SuspendOrder) instance).getClOrderIdBytes();
  }
  public Order2$SuspendOrder$Builder setClOrderId(
      java.lang.String value) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).setClOrderId(value);
    return this;
  }
  public Order2$SuspendOrder$Builder clearClOrderId() {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).clearClOrderId();
    return this;
  }
  public Order2$SuspendOrder$Builder setClOrderIdBytes(
      ByteString value) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).setClOrderIdBytes(value);
    return this;
  }

  @java.lang.Override
  @java.lang.Deprecated public boolean hasWhenUtcTime() {
    return ((Order2$SuspendOrder) instance).hasWhenUtcTime();
  }
  @java.lang.Override
  @java.lang.Deprecated public long getWhenUtcTime() {
    return ((Order2$SuspendOrder) instance).getWhenUtcTime();
  }
  /**
   * Deprecated long-typed time; prefer setWhenUtcTimestamp, which is not deprecated.
   */
  @java.lang.Deprecated public Order2$SuspendOrder$Builder setWhenUtcTime(long value) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).setWhenUtcTime(value);
    return this;
  }
  @java.lang.Deprecated public Order2$SuspendOrder$Builder clearWhenUtcTime() {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).clearWhenUtcTime();
    return this;
  }

  @java.lang.Override
  public boolean hasWhenUtcTimestamp() {
    return ((Order2$SuspendOrder) instance).hasWhenUtcTimestamp();
  }
  @java.lang.Override
  public TimestampProto$Timestamp getWhenUtcTimestamp() {
    return ((Order2$SuspendOrder) instance).getWhenUtcTimestamp();
  }
  public Order2$SuspendOrder$Builder setWhenUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).setWhenUtcTimestamp(value);
    return this;
  }
  public Order2$SuspendOrder$Builder setWhenUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    // build() runs here, so the stored timestamp is a snapshot. Later changes to builderForValue
    // do not reach this message.
    copyOnWrite();
    ((Order2$SuspendOrder) instance).setWhenUtcTimestamp((TimestampProto$Timestamp) builderForValue.build());
    return this;
  }
  /**
   * Merges the set fields of value into any timestamp already present instead of replacing it
   * outright.
   */
  public Order2$SuspendOrder$Builder mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).mergeWhenUtcTimestamp(value);
    return this;
  }
  public Order2$SuspendOrder$Builder clearWhenUtcTimestamp() {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).clearWhenUtcTimestamp();
    return this;
  }

  @java.lang.Override
  @java.lang.Deprecated public boolean hasActivationUtcTime() {
    return ((Order2$SuspendOrder) instance).hasActivationUtcTime();
  }
  @java.lang.Override
  @java.lang.Deprecated public long getActivationUtcTime() {
    return ((Order2$SuspendOrder) instance).getActivationUtcTime();
  }
  @java.lang.Deprecated public Order2$SuspendOrder$Builder setActivationUtcTime(long value) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).setActivationUtcTime(value);
    return this;
  }
  @java.lang.Deprecated public Order2$SuspendOrder$Builder clearActivationUtcTime() {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).clearActivationUtcTime();
    return this;
  }

  @java.lang.Override
  public boolean hasActivationUtcTimestamp() {
    return ((Order2$SuspendOrder) instance).hasActivationUtcTimestamp();
  }
  @java.lang.Override
  public TimestampProto$Timestamp getActivationUtcTimestamp() {
    return ((Order2$SuspendOrder) instance).getActivationUtcTimestamp();
  }
  public Order2$SuspendOrder$Builder setActivationUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).setActivationUtcTimestamp(value);
    return this;
  }
  public Order2$SuspendOrder$Builder setActivationUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    // As with the when-timestamp overload, the value is built at call time and later builder edits
    // are not seen.
    copyOnWrite();
    ((Order2$SuspendOrder) instance).setActivationUtcTimestamp((TimestampProto$Timestamp) builderForValue.build());
    return this;
  }
  public Order2$SuspendOrder$Builder mergeActivationUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).mergeActivationUtcTimestamp(value);
    return this;
  }
  public Order2$SuspendOrder$Builder clearActivationUtcTimestamp() {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).clearActivationUtcTimestamp();
    return this;
  }

  @java.lang.Override
  public List getExtraAttributesList() {
    // Wrapped as unmodifiable so callers cannot change the list behind the builder and bypass
    // copyOnWrite().
    return Collections.unmodifiableList(
        ((Order2$SuspendOrder) instance).getExtraAttributesList());
  }
  @java.lang.Override
  public int getExtraAttributesCount() {
    return ((Order2$SuspendOrder) instance).getExtraAttributesCount();
  }
  @java.lang.Override
  public Shared1$NamedValue getExtraAttributes(int index) {
    // The index must be in [0, getExtraAttributesCount()).
    return ((Order2$SuspendOrder) instance).getExtraAttributes(index);
  }
  /**
   * Replaces the element at index. The index must already exist, so this cannot append.
   */
  public Order2$SuspendOrder$Builder setExtraAttributes(
      int index, Shared1$NamedValue value) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).setExtraAttributes(index, value);
    return this;
  }
  public Order2$SuspendOrder$Builder setExtraAttributes(
      int index, Shared1$NamedValue$Builder builderForValue) {
    // The element is built now; later changes to builderForValue are not seen.
    copyOnWrite();
    ((Order2$SuspendOrder) instance).setExtraAttributes(index, (Shared1$NamedValue) builderForValue.build());
    return this;
  }
  public Order2$SuspendOrder$Builder addExtraAttributes(Shared1$NamedValue value) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).addExtraAttributes(value);
    return this;
  }
  /**
   * Inserts at index and shifts later elements up. Passing the current count appends at the end.
   */
  public Order2$SuspendOrder$Builder addExtraAttributes(
      int index, Shared1$NamedValue value) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).addExtraAttributes(index, value);
    return this;
  }
  public Order2$SuspendOrder$Builder addExtraAttributes(
      Shared1$NamedValue$Builder builderForValue) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).addExtraAttributes((Shared1$NamedValue) builderForValue.build());
    return this;
  }
  public Order2$SuspendOrder$Builder addExtraAttributes(
      int index, Shared1$NamedValue$Builder builderForValue) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).addExtraAttributes(index, (Shared1$NamedValue) builderForValue.build());
    return this;
  }
  /**
   * Appends every element of values in iteration order.
   */
  public Order2$SuspendOrder$Builder addAllExtraAttributes(
      java.lang.Iterable values) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).addAllExtraAttributes(values);
    return this;
  }
  public Order2$SuspendOrder$Builder clearExtraAttributes() {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).clearExtraAttributes();
    return this;
  }
  /**
   * Removes the element at index and shifts later ones down. Any index held for a later element
   * then points one position too far.
   */
  public Order2$SuspendOrder$Builder removeExtraAttributes(int index) {
    copyOnWrite();
    ((Order2$SuspendOrder) instance).removeExtraAttributes(index);
    return this;
  }
}
