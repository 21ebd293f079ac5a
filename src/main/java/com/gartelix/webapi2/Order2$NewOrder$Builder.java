package com.gartelix.webapi2;

public final class Order2$NewOrder$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$NewOrder, Order2$NewOrder$Builder> implements
    Order2$NewOrderOrBuilder {
  // Construct using Order2$NewOrder.newBuilder()
  Order2$NewOrder$Builder() {
    super(Order2$NewOrder.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasOrder() {
    return instance.hasOrder();
  }
  @java.lang.Override
  public Order2$Order getOrder() {
    return instance.getOrder();
  }
  public Order2$NewOrder$Builder setOrder(Order2$Order value) {
    copyOnWrite();
    instance.setOrder(value);
    return this;
  }
  public Order2$NewOrder$Builder setOrder(Order2$Order$Builder builderForValue) {
    copyOnWrite();
    instance.setOrder(builderForValue.build());
    return this;
  }
  public Order2$NewOrder$Builder mergeOrder(Order2$Order value) {
    copyOnWrite();
    instance.mergeOrder(value);
    return this;
  }
  public Order2$NewOrder$Builder clearOrder() {
    copyOnWrite();
    instance.clearOrder();
    return this;
  }
}
