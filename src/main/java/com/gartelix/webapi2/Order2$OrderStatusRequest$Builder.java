package com.gartelix.webapi2;

public final class Order2$OrderStatusRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$OrderStatusRequest, Order2$OrderStatusRequest$Builder> implements
    Order2$OrderStatusRequestOrBuilder {
  // Construct using Order2$OrderStatusRequest.newBuilder()
  Order2$OrderStatusRequest$Builder() {
    super(Order2$OrderStatusRequest.DEFAULT_INSTANCE);
  }
}
