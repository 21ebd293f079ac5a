package com.gartelix.webapi2;

public final class Order2$CompoundOrderStructure$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$CompoundOrderStructure, Order2$CompoundOrderStructure$Builder> implements
    Order2$CompoundOrderStructureOrBuilder {
  // Construct using Order2$CompoundOrderStructure.newBuilder()
  Order2$CompoundOrderStructure$Builder() {
    super(Order2$CompoundOrderStructure.DEFAULT_INSTANCE);
  }
}
