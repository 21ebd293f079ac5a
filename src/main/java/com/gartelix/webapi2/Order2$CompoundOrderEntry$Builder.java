package com.gartelix.webapi2;

public final class Order2$CompoundOrderEntry$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$CompoundOrderEntry, Order2$CompoundOrderEntry$Builder> implements
    Order2$CompoundOrderEntryOrBuilder {
  // Construct using Order2$CompoundOrderEntry.newBuilder()
  Order2$CompoundOrderEntry$Builder() {
    super(Order2$CompoundOrderEntry.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasOrder() {
    return instance.hasOrder();
  }
  @java.lang.Override
  public Order2$Order getOrder() {
    return instance.getOrder();
  }
  public Order2$CompoundOrderEntry$Builder setOrder(Order2$Order value) {
    copyOnWrite();
    instance.setOrder(value);
    return this;
  }
  public Order2$CompoundOrderEntry$Builder setOrder(Order2$Order$Builder builderForValue) {
    copyOnWrite();
    instance.setOrder(builderForValue.build());
    return this;
  }
  public Order2$CompoundOrderEntry$Builder mergeOrder(Order2$Order value) {
    copyOnWrite();
    instance.mergeOrder(value);
    return this;
  }
  public Order2$CompoundOrderEntry$Builder clearOrder() {
    copyOnWrite();
    instance.clearOrder();
    return this;
  }

  @java.lang.Override
  public boolean hasCompoundOrder() {
    return instance.hasCompoundOrder();
  }
  @java.lang.Override
  public Order2$CompoundOrder getCompoundOrder() {
    return instance.getCompoundOrder();
  }
  public Order2$CompoundOrderEntry$Builder setCompoundOrder(Order2$CompoundOrder value) {
    copyOnWrite();
    instance.setCompoundOrder(value);
    return this;
  }
  public Order2$CompoundOrderEntry$Builder setCompoundOrder(Order2$CompoundOrder$Builder builderForValue) {
    copyOnWrite();
    instance.setCompoundOrder(builderForValue.build());
    return this;
  }
  public Order2$CompoundOrderEntry$Builder mergeCompoundOrder(Order2$CompoundOrder value) {
    copyOnWrite();
    instance.mergeCompoundOrder(value);
    return this;
  }
  public Order2$CompoundOrderEntry$Builder clearCompoundOrder() {
    copyOnWrite();
    instance.clearCompoundOrder();
    return this;
  }
}
