package com.gartelix.webapi2;

import com.google.protobuf.ByteString;

public final class Order2$OrderStatusReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$OrderStatusReport, Order2$OrderStatusReport$Builder> implements
    Order2$OrderStatusReportOrBuilder {
  // Construct using Order2$OrderStatusReport.newBuilder()
  Order2$OrderStatusReport$Builder() {
    super(Order2$OrderStatusReport.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasOrderStatus() {
    return instance.hasOrderStatus();
  }

  @java.lang.Override
  public Order2$OrderStatus getOrderStatus() {
    return instance.getOrderStatus();
  }
}
