package com.gartelix.webapi2;

public final class Order2$CompoundOrderEntry$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$CompoundOrderEntry, Order2$CompoundOrderEntry$Builder> implements
    Order2$CompoundOrderEntryOrBuilder {
  // Construct using Order2$CompoundOrderEntry.newBuilder()
  Order2$CompoundOrderEntry$Builder() {
    super(Order2$CompoundOrderEntry.DEFAULT_INSTANCE);
  }
}
