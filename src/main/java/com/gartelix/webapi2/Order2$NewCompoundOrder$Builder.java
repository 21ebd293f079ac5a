package com.gartelix.webapi2;

public final class Order2$NewCompoundOrder$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$NewCompoundOrder, Order2$NewCompoundOrder$Builder> implements
    Order2$NewCompoundOrderOrBuilder {
  // Construct using Order2$NewCompoundOrder.newBuilder()
  Order2$NewCompoundOrder$Builder() {
    super(Order2$NewCompoundOrder.DEFAULT_INSTANCE);
  }
}
