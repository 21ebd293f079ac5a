package com.gartelix.webapi2;

public final class Order2$AccountPositionFilter$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$AccountPositionFilter, Order2$AccountPositionFilter$Builder> implements
    Order2$AccountPositionFilterOrBuilder {
  // Construct using Order2$AccountPositionFilter.newBuilder()
  Order2$AccountPositionFilter$Builder() {
    super(Order2$AccountPositionFilter.DEFAULT_INSTANCE);
  }
}
