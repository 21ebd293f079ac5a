/*
 * Builds a compound-order message step by step. Every setter, clearer, adder and remover first
 * calls copyOnWrite and then passes the change to the held message instance, while getters and
 * has-methods read that instance directly. Setters return the builder so calls can be chained.
 * Nested entries can be given as finished entries or as entry builders, which are built at the
 * moment of the call. The builder stays usable after a build, because copyOnWrite gives it a fresh
 * copy before its next change.
 */
package com.gartelix.webapi2;

public final class Order2$CompoundOrder$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$CompoundOrder, Order2$CompoundOrder$Builder> implements
    Order2$CompoundOrderOrBuilder {
  /**
   * Package-private. It starts from the shared default message, which the protobuf base builder
   * copies into its own mutable instance, so the default itself is left unchanged.
   */
  Order2$CompoundOrder$Builder() {
    super(Order2$CompoundOrder.DEFAULT_INSTANCE);
  }


  /**
   * Reads go straight to the current instance with no copy, so they see every change made so far
   * through this builder.
   */
  @java.lang.Override
  public boolean hasType() {
    return instance.hasType();
  }
  @java.lang.Override
  public int getType() {
    return instance.getType();
  }
  public Order2$CompoundOrder$Builder setType(int value) {
    // This must come before the mutation: if build() has already handed the instance out, the
    // library swaps in a mutable copy here, so a message built earlier keeps its values.
    copyOnWrite();
    instance.setType(value);
    return this;
  }
  public Order2$CompoundOrder$Builder clearType() {
    copyOnWrite();
    instance.clearType();
    return this;
  }

  @java.lang.Override
  public boolean hasClCompoundId() {
    return instance.hasClCompoundId();
  }
  @java.lang.Override
  public String getClCompoundId() {
    return instance.getClCompoundId();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getClCompoundIdBytes() {
    return instance.getClCompoundIdBytes();
  }
  public Order2$CompoundOrder$Builder setClCompoundId(
      String value) {
    copyOnWrite();
    instance.setClCompoundId(value);
    return this;
  }
  public Order2$CompoundOrder$Builder clearClCompoundId() {
    copyOnWrite();
    instance.clearClCompoundId();
    return this;
  }
  /**
   * Takes the identifier as a ByteString rather than a String; the copy step is the same as in the
   * String setter.
   */
  public Order2$CompoundOrder$Builder setClCompoundIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setClCompoundIdBytes(value);
    return this;
  }

  @java.lang.Override
  public java.util.List<Order2$CompoundOrderEntry> getCompoundOrderEntriesList() {
    // The list is wrapped read-only so callers cannot edit the instance's list directly, which
    // would bypass copyOnWrite and could alter a message already built from this builder.
    return java.util.Collections.unmodifiableList(
        instance.getCompoundOrderEntriesList());
  }
  @java.lang.Override
  public int getCompoundOrderEntriesCount() {
    return instance.getCompoundOrderEntriesCount();
  }
  @java.lang.Override
  public Order2$CompoundOrderEntry getCompoundOrderEntries(int index) {
    return instance.getCompoundOrderEntries(index);
  }
  public Order2$CompoundOrder$Builder setCompoundOrderEntries(
      int index, Order2$CompoundOrderEntry value) {
    copyOnWrite();
    instance.setCompoundOrderEntries(index, value);
    return this;
  }
  public Order2$CompoundOrder$Builder setCompoundOrderEntries(
      int index, Order2$CompoundOrderEntry$Builder builderForValue) {
    copyOnWrite();
    // The nested builder is built here, at call time, so later edits to that builder do not reach
    // this entry; build() throws if the entry is not initialized.
    instance.setCompoundOrderEntries(index,
        builderForValue.build());
    return this;
  }
  public Order2$CompoundOrder$Builder addCompoundOrderEntries(Order2$CompoundOrderEntry value) {
    copyOnWrite();
    instance.addCompoundOrderEntries(value);
    return this;
  }
  public Order2$CompoundOrder$Builder addCompoundOrderEntries(
      int index, Order2$CompoundOrderEntry value) {
    copyOnWrite();
    instance.addCompoundOrderEntries(index, value);
    return this;
  }
  public Order2$CompoundOrder$Builder addCompoundOrderEntries(
      Order2$CompoundOrderEntry$Builder builderForValue) {
    copyOnWrite();
    // Appends a snapshot of the nested builder's current state, as the indexed builder-based
    // setter does.
    instance.addCompoundOrderEntries(builderForValue.build());
    return this;
  }
  public Order2$CompoundOrder$Builder addCompoundOrderEntries(
      int index, Order2$CompoundOrderEntry$Builder builderForValue) {
    copyOnWrite();
    instance.addCompoundOrderEntries(index,
        builderForValue.build());
    return this;
  }
  public Order2$CompoundOrder$Builder addAllCompoundOrderEntries(
      Iterable<? extends Order2$CompoundOrderEntry> values) {
    // Takes finished entries from any Iterable in one delegated call; there is no builder-based
    // variant for bulk adds.
    copyOnWrite();
    instance.addAllCompoundOrderEntries(values);
    return this;
  }
  public Order2$CompoundOrder$Builder clearCompoundOrderEntries() {
    copyOnWrite();
    instance.clearCompoundOrderEntries();
    return this;
  }
  public Order2$CompoundOrder$Builder removeCompoundOrderEntries(int index) {
    copyOnWrite();
    instance.removeCompoundOrderEntries(index);
    return this;
  }

  @java.lang.Override
  public boolean hasProfitTickOffset() {
    return instance.hasProfitTickOffset();
  }
  @java.lang.Override
  public int getProfitTickOffset() {
    return instance.getProfitTickOffset();
  }
  /**
   * The three tick-offset fields follow the same pattern as type: a has-method and a getter, plus
   * a setter and a clearer that copy before delegating and return this for chaining.
   */
  public Order2$CompoundOrder$Builder setProfitTickOffset(int value) {
    copyOnWrite();
    instance.setProfitTickOffset(value);
    return this;
  }
  public Order2$CompoundOrder$Builder clearProfitTickOffset() {
    copyOnWrite();
    instance.clearProfitTickOffset();
    return this;
  }

  @java.lang.Override
  public boolean hasLossTickOffset() {
    return instance.hasLossTickOffset();
  }
  @java.lang.Override
  public int getLossTickOffset() {
    return instance.getLossTickOffset();
  }
  public Order2$CompoundOrder$Builder setLossTickOffset(int value) {
    copyOnWrite();
    instance.setLossTickOffset(value);
    return this;
  }
  public Order2$CompoundOrder$Builder clearLossTickOffset() {
    copyOnWrite();
    instance.clearLossTickOffset();
    return this;
  }

  @java.lang.Override
  public boolean hasStopLimitTickOffset() {
    return instance.hasStopLimitTickOffset();
  }
  @java.lang.Override
  public int getStopLimitTickOffset() {
    return instance.getStopLimitTickOffset();
  }
  public Order2$CompoundOrder$Builder setStopLimitTickOffset(int value) {
    copyOnWrite();
    instance.setStopLimitTickOffset(value);
    return this;
  }
  public Order2$CompoundOrder$Builder clearStopLimitTickOffset() {
    copyOnWrite();
    instance.clearStopLimitTickOffset();
    return this;
  }
}
