package com.gartelix.webapi2;

public final class Order2$CompoundOrderStructure$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$CompoundOrderStructure, Order2$CompoundOrderStructure$Builder> implements
    Order2$CompoundOrderStructureOrBuilder {
  // Construct using Order2$CompoundOrderStructure.newBuilder()
  Order2$CompoundOrderStructure$Builder() {
    super(Order2$CompoundOrderStructure.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasType() {
    return instance.hasType();
  }
  @java.lang.Override
  public int getType() {
    return instance.getType();
  }
  public Order2$CompoundOrderStructure$Builder setType(int value) {
    copyOnWrite();
    instance.setType(value);
    return this;
  }
  public Order2$CompoundOrderStructure$Builder clearType() {
    copyOnWrite();
    instance.clearType();
    return this;
  }

  @java.lang.Override
  public boolean hasClCompoundId() {
    return instance.hasClCompoundId();
  }
  @java.lang.Override
  public java.lang.String getClCompoundId() {
    return instance.getClCompoundId();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getClCompoundIdBytes() {
    return instance.getClCompoundIdBytes();
  }
  public Order2$CompoundOrderStructure$Builder setClCompoundId(java.lang.String value) {
    copyOnWrite();
    instance.setClCompoundId(value);
    return this;
  }
  public Order2$CompoundOrderStructure$Builder setClCompoundIdBytes(com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setClCompoundIdBytes(value);
    return this;
  }
  public Order2$CompoundOrderStructure$Builder clearClCompoundId() {
    copyOnWrite();
    instance.clearClCompoundId();
    return this;
  }

  @java.lang.Override
  public java.util.List<Order2$CompoundOrderStructureEntry> getCompoundOrderEntriesList() {
    return java.util.Collections.unmodifiableList(instance.getCompoundOrderEntriesList());
  }
  @java.lang.Override
  public int getCompoundOrderEntriesCount() {
    return instance.getCompoundOrderEntriesCount();
  }
  @java.lang.Override
  public Order2$CompoundOrderStructureEntry getCompoundOrderEntries(int index) {
    return instance.getCompoundOrderEntries(index);
  }
  public Order2$CompoundOrderStructure$Builder setCompoundOrderEntries(int index, Order2$CompoundOrderStructureEntry value) {
    copyOnWrite();
    instance.setCompoundOrderEntries(index, value);
    return this;
  }
  public Order2$CompoundOrderStructure$Builder addCompoundOrderEntries(Order2$CompoundOrderStructureEntry value) {
    copyOnWrite();
    instance.addCompoundOrderEntries(value);
    return this;
  }
  public Order2$CompoundOrderStructure$Builder addCompoundOrderEntries(Order2$CompoundOrderStructureEntry$Builder builderForValue) {
    copyOnWrite();
    instance.addCompoundOrderEntries(builderForValue.build());
    return this;
  }
  public Order2$CompoundOrderStructure$Builder addAllCompoundOrderEntries(java.lang.Iterable<? extends Order2$CompoundOrderStructureEntry> values) {
    copyOnWrite();
    instance.addAllCompoundOrderEntries(values);
    return this;
  }
  public Order2$CompoundOrderStructure$Builder clearCompoundOrderEntries() {
    copyOnWrite();
    instance.clearCompoundOrderEntries();
    return this;
  }
}
