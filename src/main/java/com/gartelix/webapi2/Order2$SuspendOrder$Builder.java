/*
 * Mutable builder for a suspend-order message: it wraps a message instance that starts as the
 * shared default instance. Every setter, adder, merger, remover or clearer first calls
 * copyOnWrite(), then changes that instance and returns this so calls can chain. Getters read
 * straight from the instance without copying. The fields cover order identifiers, an account id,
 * deprecated long times beside their Timestamp-typed replacements, and a repeated list of named
 * extra attributes.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class Order2$SuspendOrder$Builder extends Builder<Order2$SuspendOrder, Order2$SuspendOrder$Builder> implements
    Order2$SuspendOrderOrBuilder {
  /**
   * Package-private; it seeds the builder with DEFAULT_INSTANCE, so a fresh builder reads as an
   * empty message until a mutator runs.
   */
  Order2$SuspendOrder$Builder() {
    super(Order2$SuspendOrder.DEFAULT_INSTANCE);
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
  public ByteString
      getOrderIdBytes() {
    return instance.getOrderIdBytes();
  }
  public Order2$SuspendOrder$Builder setOrderId(
      java.lang.String value) {
    // copyOnWrite() must come before the write: it gives the builder its own copy when the
    // instance may still be shared with the default instance or with a message already built, so
    // that those stay unchanged.
    copyOnWrite();
    instance.setOrderId(value);
    return this;
  }
  public Order2$SuspendOrder$Builder clearOrderId() {
    copyOnWrite();
    instance.clearOrderId();
    return this;
  }
  /**
   * Byte-level counterpart of setOrderId; both write the same field, so whichever runs last
   * decides the stored id.
   */
  public Order2$SuspendOrder$Builder setOrderIdBytes(
      ByteString value) {
    copyOnWrite();
    instance.setOrderIdBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasAccountId() {
    return instance.hasAccountId();
  }
  @java.lang.Override
  public int getAccountId() {
    return instance.getAccountId();
  }
  public Order2$SuspendOrder$Builder setAccountId(int value) {
    copyOnWrite();
    instance.setAccountId(value);
    return this;
  }
  public Order2$SuspendOrder$Builder clearAccountId() {
    copyOnWrite();
    instance.clearAccountId();
    return this;
  }

  @java.lang.Override
  public boolean hasOrigClOrderId() {
    return instance.hasOrigClOrderId();
  }
  @java.lang.Override
  public java.lang.String getOrigClOrderId() {
    return instance.getOrigClOrderId();
  }
  @java.lang.Override
  public ByteString
      getOrigClOrderIdBytes() {
    return instance.getOrigClOrderIdBytes();
  }
  public Order2$SuspendOrder$Builder setOrigClOrderId(
      java.lang.String value) {
    copyOnWrite();
    instance.setOrigClOrderId(value);
    return this;
  }
  public Order2$SuspendOrder$Builder clearOrigClOrderId() {
    copyOnWrite();
    instance.clearOrigClOrderId();
    return this;
  }
  public Order2$SuspendOrder$Builder setOrigClOrderIdBytes(
      ByteString value) {
    copyOnWrite();
    instance.setOrigClOrderIdBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasClOrderId() {
    return instance.hasClOrderId();
  }
  @java.lang.Override
  public java.lang.String getClOrderId() {
    return instance.getClOrderId();
  }
  @java.lang.Override
  public ByteString
      getClOrderIdBytes() {
    return instance.getClOrderIdBytes();
  }
  public Order2$SuspendOrder$Builder setClOrderId(
      java.lang.String value) {
    copyOnWrite();
    instance.setClOrderId(value);
    return this;
  }
  public Order2$SuspendOrder$Builder clearClOrderId() {
    copyOnWrite();
    instance.clearClOrderId();
    return this;
  }
  public Order2$SuspendOrder$Builder setClOrderIdBytes(
      ByteString value) {
    copyOnWrite();
    instance.setClOrderIdBytes(value);
    return this;
  }

  @java.lang.Override
  @java.lang.Deprecated public boolean hasWhenUtcTime() {
    return instance.hasWhenUtcTime();
  }
  @java.lang.Override
  @java.lang.Deprecated public long getWhenUtcTime() {
    return instance.getWhenUtcTime();
  }
  /**
   * Deprecated long form of the suspend time; the Timestamp-typed setWhenUtcTimestamp methods
   * below are its counterpart that is not deprecated, and the two are set and cleared through
   * separate calls.
   */
  @java.lang.Deprecated public Order2$SuspendOrder$Builder setWhenUtcTime(long value) {
    copyOnWrite();
    instance.setWhenUtcTime(value);
    return this;
  }
  @java.lang.Deprecated public Order2$SuspendOrder$Builder clearWhenUtcTime() {
    copyOnWrite();
    instance.clearWhenUtcTime();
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
  public Order2$SuspendOrder$Builder setWhenUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.setWhenUtcTimestamp(value);
    return this;
  }
  /**
   * Builds the passed builder at call time and stores the resulting message, so later changes to
   * builderForValue do not reach this builder.
   */
  public Order2$SuspendOrder$Builder setWhenUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    instance.setWhenUtcTimestamp(builderForValue.build());
    return this;
  }
  /**
   * setWhenUtcTimestamp replaces the whole Timestamp, while this hands the value to the message's
   * merge, so fields already present can be combined with it.
   */
  public Order2$SuspendOrder$Builder mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.mergeWhenUtcTimestamp(value);
    return this;
  }
  public Order2$SuspendOrder$Builder clearWhenUtcTimestamp() {
    copyOnWrite();
    instance.clearWhenUtcTimestamp();
    return this;
  }

  @java.lang.Override
  @java.lang.Deprecated public boolean hasActivationUtcTime() {
    return instance.hasActivationUtcTime();
  }
  @java.lang.Override
  @java.lang.Deprecated public long getActivationUtcTime() {
    return instance.getActivationUtcTime();
  }
  @java.lang.Deprecated public Order2$SuspendOrder$Builder setActivationUtcTime(long value) {
    copyOnWrite();
    instance.setActivationUtcTime(value);
    return this;
  }
  @java.lang.Deprecated public Order2$SuspendOrder$Builder clearActivationUtcTime() {
    copyOnWrite();
    instance.clearActivationUtcTime();
    return this;
  }

  @java.lang.Override
  public boolean hasActivationUtcTimestamp() {
    return instance.hasActivationUtcTimestamp();
  }
  @java.lang.Override
  public TimestampProto$Timestamp getActivationUtcTimestamp() {
    return instance.getActivationUtcTimestamp();
  }
  public Order2$SuspendOrder$Builder setActivationUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.setActivationUtcTimestamp(value);
    return this;
  }
  public Order2$SuspendOrder$Builder setActivationUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    instance.setActivationUtcTimestamp(builderForValue.build());
    return this;
  }
  public Order2$SuspendOrder$Builder mergeActivationUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.mergeActivationUtcTimestamp(value);
    return this;
  }
  public Order2$SuspendOrder$Builder clearActivationUtcTimestamp() {
    copyOnWrite();
    instance.clearActivationUtcTimestamp();
    return this;
  }

  @java.lang.Override
  public List getExtraAttributesList() {
    // Wrapped as unmodifiable so callers cannot edit the instance's list directly, which would
    // skip copyOnWrite() and could alter an already built message; changes go through the add, set
    // and remove methods instead.
    return Collections.unmodifiableList(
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
  public Order2$SuspendOrder$Builder setExtraAttributes(
      int index, Shared1$NamedValue value) {
    copyOnWrite();
    instance.setExtraAttributes(index, value);
    return this;
  }
  /**
   * Replaces the element at an existing index and builds builderForValue first; the index must
   * refer to an element already in the list.
   */
  public Order2$SuspendOrder$Builder setExtraAttributes(
      int index, Shared1$NamedValue$Builder builderForValue) {
    copyOnWrite();
    instance.setExtraAttributes(index, builderForValue.build());
    return this;
  }
  public Order2$SuspendOrder$Builder addExtraAttributes(Shared1$NamedValue value) {
    copyOnWrite();
    instance.addExtraAttributes(value);
    return this;
  }
  /**
   * Inserts at the index and shifts the element there and all later ones one place right;
   * addExtraAttributes(value) appends at the end instead.
   */
  public Order2$SuspendOrder$Builder addExtraAttributes(
      int index, Shared1$NamedValue value) {
    copyOnWrite();
    instance.addExtraAttributes(index, value);
    return this;
  }
  public Order2$SuspendOrder$Builder addExtraAttributes(
      Shared1$NamedValue$Builder builderForValue) {
    copyOnWrite();
    instance.addExtraAttributes(builderForValue.build());
    return this;
  }
  public Order2$SuspendOrder$Builder addExtraAttributes(
      int index, Shared1$NamedValue$Builder builderForValue) {
    copyOnWrite();
    instance.addExtraAttributes(index, builderForValue.build());
    return this;
  }
  /**
   * Appends each element of values in iteration order; the Iterable is raw, so element types are
   * not checked at compile time.
   */
  public Order2$SuspendOrder$Builder addAllExtraAttributes(
      java.lang.Iterable values) {
    copyOnWrite();
    instance.addAllExtraAttributes(values);
    return this;
  }
  public Order2$SuspendOrder$Builder clearExtraAttributes() {
    copyOnWrite();
    instance.clearExtraAttributes();
    return this;
  }
  /**
   * Removes the element at the index and shifts later ones left, so an index held from before the
   * call may point to a different attribute afterwards.
   */
  public Order2$SuspendOrder$Builder removeExtraAttributes(int index) {
    copyOnWrite();
    instance.removeExtraAttributes(index);
    return this;
  }
}
