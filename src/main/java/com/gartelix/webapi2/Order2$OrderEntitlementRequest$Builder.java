package com.gartelix.webapi2;

public final class Order2$OrderEntitlementRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$OrderEntitlementRequest, Order2$OrderEntitlementRequest$Builder> implements
    Order2$OrderEntitlementRequestOrBuilder {
  // Construct using Order2$OrderEntitlementRequest.newBuilder()
  Order2$OrderEntitlementRequest$Builder() {
    super(Order2$OrderEntitlementRequest.DEFAULT_INSTANCE);
  }
}
