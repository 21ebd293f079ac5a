package com.gartelix.webapi2;

public final class Order2$NewCompoundOrder$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$NewCompoundOrder, Order2$NewCompoundOrder$Builder> implements
    Order2$NewCompoundOrderOrBuilder {
  // Construct using Order2$NewCompoundOrder.newBuilder()
  Order2$NewCompoundOrder$Builder() {
    super(Order2$NewCompoundOrder.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasCompoundOrder() {
    return instance.hasCompoundOrder();
  }
  @java.lang.Override
  public Order2$CompoundOrder getCompoundOrder() {
    return instance.getCompoundOrder();
  }
  public Order2$NewCompoundOrder$Builder setCompoundOrder(Order2$CompoundOrder value) {
    copyOnWrite();
    instance.setCompoundOrder(value);
    return this;
  }
  public Order2$NewCompoundOrder$Builder setCompoundOrder(Order2$CompoundOrder$Builder builderForValue) {
    copyOnWrite();
    instance.setCompoundOrder(builderForValue.build());
    return this;
  }
  public Order2$NewCompoundOrder$Builder mergeCompoundOrder(Order2$CompoundOrder value) {
    copyOnWrite();
    instance.mergeCompoundOrder(value);
    return this;
  }
  public Order2$NewCompoundOrder$Builder clearCompoundOrder() {
    copyOnWrite();
    instance.clearCompoundOrder();
    return this;
  }
}
