package com.gartelix.webapi2;

public final class Order2$SideAllocation$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$SideAllocation, Order2$SideAllocation$Builder> implements
    Order2$SideAllocationOrBuilder {
  // Construct using Order2$SideAllocation.newBuilder()
  Order2$SideAllocation$Builder() {
    super(Order2$SideAllocation.DEFAULT_INSTANCE);
  }
}
