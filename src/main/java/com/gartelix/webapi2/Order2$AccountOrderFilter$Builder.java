package com.gartelix.webapi2;

public final class Order2$AccountOrderFilter$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$AccountOrderFilter, Order2$AccountOrderFilter$Builder> implements
    Order2$AccountOrderFilterOrBuilder {
  // Construct using Order2$AccountOrderFilter.newBuilder()
  Order2$AccountOrderFilter$Builder() {
    super(Order2$AccountOrderFilter.DEFAULT_INSTANCE);
  }
}
