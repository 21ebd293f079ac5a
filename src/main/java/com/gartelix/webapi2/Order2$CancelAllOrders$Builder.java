/*
 * A mutable builder for CancelAllOrders that keeps one message instance and forwards every read
 * and write to it. Each mutator calls copyOnWrite first, so the builder works on its own instance
 * and messages it has already built keep their values. Mutators return this, so calls can be
 * chained before build().
 */
package com.gartelix.webapi2;

public final class Order2$CancelAllOrders$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<Order2$CancelAllOrders, Order2$CancelAllOrders$Builder> implements
    Order2$CancelAllOrdersOrBuilder {
  /**
   * Starts out pointing at the shared default instance. The first copyOnWrite swaps in a private
   * copy, so the default itself is never edited.
   */
  Order2$CancelAllOrders$Builder() {
    super(Order2$CancelAllOrders.DEFAULT_INSTANCE);
  }

  /**
   * The deprecated scalar time accessors still pass straight through to the instance. The
   * annotation only warns callers.
   */
  @Deprecated
  @Override
  public boolean hasWhenUtcTime() {
    return instance.hasWhenUtcTime();
  }
  @Deprecated
  @Override
  public long getWhenUtcTime() {
    return instance.getWhenUtcTime();
  }
  @Deprecated
  public Order2$CancelAllOrders$Builder setWhenUtcTime(long value) {
    copyOnWrite();
    instance.setWhenUtcTime(value);
    return this;
  }
  @Deprecated
  public Order2$CancelAllOrders$Builder clearWhenUtcTime() {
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
  public Order2$CancelAllOrders$Builder setWhenUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.setWhenUtcTimestamp(value);
    return this;
  }
  /**
   * Calls build() on the nested builder now, so later changes to builderForValue do not reach this
   * message.
   */
  public Order2$CancelAllOrders$Builder setWhenUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    instance.setWhenUtcTimestamp(builderForValue.build());
    return this;
  }
  /**
   * Unlike setWhenUtcTimestamp, this hands the value to the instance's merge, which combines it
   * with any timestamp already stored instead of replacing it.
   */
  public Order2$CancelAllOrders$Builder mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.mergeWhenUtcTimestamp(value);
    return this;
  }
  public Order2$CancelAllOrders$Builder clearWhenUtcTimestamp() {
    copyOnWrite();
    instance.clearWhenUtcTimestamp();
    return this;
  }

  @Override
  public boolean hasClOrderId() {
    return instance.hasClOrderId();
  }
  @Override
  public String getClOrderId() {
    return instance.getClOrderId();
  }
  @Override
  public com.google.protobuf.ByteString
      getClOrderIdBytes() {
    return instance.getClOrderIdBytes();
  }
  public Order2$CancelAllOrders$Builder setClOrderId(
      String value) {
    copyOnWrite();
    instance.setClOrderId(value);
    return this;
  }
  public Order2$CancelAllOrders$Builder clearClOrderId() {
    copyOnWrite();
    instance.clearClOrderId();
    return this;
  }
  /**
   * Byte-string form of setClOrderId for callers that hold the id already encoded.
   */
  public Order2$CancelAllOrders$Builder setClOrderIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setClOrderIdBytes(value);
    return this;
  }

  /**
   * The list is wrapped as unmodifiable, so callers cannot change entries without going through
   * copyOnWrite. All changes must use the builder's set, add and remove methods.
   */
  @Override
  public java.util.List getAccountOrderFiltersList() {
    return java.util.Collections.unmodifiableList(
        instance.getAccountOrderFiltersList());
  }
  @Override
  public int getAccountOrderFiltersCount() {
    return instance.getAccountOrderFiltersCount();
  }
  @Override
  public Order2$AccountOrderFilter getAccountOrderFilters(int index) {
    return instance.getAccountOrderFilters(index);
  }
  /**
   * Replaces the entry at index and does not insert one. The index must already exist, from 0 to
   * count minus 1.
   */
  public Order2$CancelAllOrders$Builder setAccountOrderFilters(
      int index, Order2$AccountOrderFilter value) {
    copyOnWrite();
    instance.setAccountOrderFilters(index, value);
    return this;
  }
  public Order2$CancelAllOrders$Builder setAccountOrderFilters(
      int index, Order2$AccountOrderFilter$Builder builderForValue) {
    copyOnWrite();
    instance.setAccountOrderFilters(index, builderForValue.build());
    return this;
  }
  public Order2$CancelAllOrders$Builder addAccountOrderFilters(Order2$AccountOrderFilter value) {
    copyOnWrite();
    instance.addAccountOrderFilters(value);
    return this;
  }
  /**
   * Inserts at index and shifts the later entries up by one. For example, inserting at 1 into [a,
   * b] gives [a, new, b].
   */
  public Order2$CancelAllOrders$Builder addAccountOrderFilters(
      int index, Order2$AccountOrderFilter value) {
    copyOnWrite();
    instance.addAccountOrderFilters(index, value);
    return this;
  }
  public Order2$CancelAllOrders$Builder addAccountOrderFilters(
      Order2$AccountOrderFilter$Builder builderForValue) {
    copyOnWrite();
    instance.addAccountOrderFilters(builderForValue.build());
    return this;
  }
  public Order2$CancelAllOrders$Builder addAccountOrderFilters(
      int index, Order2$AccountOrderFilter$Builder builderForValue) {
    copyOnWrite();
    instance.addAccountOrderFilters(index, builderForValue.build());
    return this;
  }
  /**
   * Appends every element of values, in iteration order, after the existing entries.
   */
  public Order2$CancelAllOrders$Builder addAllAccountOrderFilters(
      Iterable values) {
    copyOnWrite();
    instance.addAllAccountOrderFilters(values);
    return this;
  }
  public Order2$CancelAllOrders$Builder clearAccountOrderFilters() {
    copyOnWrite();
    instance.clearAccountOrderFilters();
    return this;
  }
  /**
   * Later entries move down one place, so indexes held from before this call point one entry
   * further along.
   */
  public Order2$CancelAllOrders$Builder removeAccountOrderFilters(int index) {
    copyOnWrite();
    instance.removeAccountOrderFilters(index);
    return this;
  }
}
