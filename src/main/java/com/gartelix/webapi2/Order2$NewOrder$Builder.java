package com.gartelix.webapi2;

public final class Order2$NewOrder$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$NewOrder, Order2$NewOrder$Builder> implements
    Order2$NewOrderOrBuilder {
  // Construct using Order2$NewOrder.newBuilder()
  Order2$NewOrder$Builder() {
    super(Order2$NewOrder.DEFAULT_INSTANCE);
  }
}
