package com.gartelix.webapi2;

public final class Order2$Commission$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$Commission, Order2$Commission$Builder> implements
    Order2$CommissionOrBuilder {
  // Construct using Order2$Commission.newBuilder()
  Order2$Commission$Builder() {
    super(Order2$Commission.DEFAULT_INSTANCE);
  }
}
