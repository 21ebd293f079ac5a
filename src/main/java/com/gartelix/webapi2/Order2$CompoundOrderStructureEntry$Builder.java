package com.gartelix.webapi2;

public final class Order2$CompoundOrderStructureEntry$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$CompoundOrderStructureEntry, Order2$CompoundOrderStructureEntry$Builder> implements
    Order2$CompoundOrderStructureEntryOrBuilder {
  // Construct using Order2$CompoundOrderStructureEntry.newBuilder()
  Order2$CompoundOrderStructureEntry$Builder() {
    super(Order2$CompoundOrderStructureEntry.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasChainOrderId() {
    return instance.hasChainOrderId();
  }
  @java.lang.Override
  public java.lang.String getChainOrderId() {
    return instance.getChainOrderId();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getChainOrderIdBytes() {
    return instance.getChainOrderIdBytes();
  }
  public Order2$CompoundOrderStructureEntry$Builder setChainOrderId(java.lang.String value) {
    copyOnWrite();
    instance.setChainOrderId(value);
    return this;
  }
  public Order2$CompoundOrderStructureEntry$Builder setChainOrderIdBytes(com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setChainOrderIdBytes(value);
    return this;
  }
  public Order2$CompoundOrderStructureEntry$Builder clearChainOrderId() {
    copyOnWrite();
    instance.clearChainOrderId();
    return this;
  }

  @java.lang.Override
  public boolean hasCompoundOrderStructure() {
    return instance.hasCompoundOrderStructure();
  }
  @java.lang.Override
  public Order2$CompoundOrderStructure getCompoundOrderStructure() {
    return instance.getCompoundOrderStructure();
  }
  public Order2$CompoundOrderStructureEntry$Builder setCompoundOrderStructure(Order2$CompoundOrderStructure value) {
    copyOnWrite();
    instance.setCompoundOrderStructure(value);
    return this;
  }
  public Order2$CompoundOrderStructureEntry$Builder setCompoundOrderStructure(Order2$CompoundOrderStructure$Builder builderForValue) {
    copyOnWrite();
    instance.setCompoundOrderStructure(builderForValue.build());
    return this;
  }
  public Order2$CompoundOrderStructureEntry$Builder mergeCompoundOrderStructure(Order2$CompoundOrderStructure value) {
    copyOnWrite();
    instance.mergeCompoundOrderStructure(value);
    return this;
  }
  public Order2$CompoundOrderStructureEntry$Builder clearCompoundOrderStructure() {
    copyOnWrite();
    instance.clearCompoundOrderStructure();
    return this;
  }
}
