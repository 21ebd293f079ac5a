package com.gartelix.webapi2;

public final class Order2$OrderEntitlementReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Order2$OrderEntitlementReport, Order2$OrderEntitlementReport$Builder> implements
    Order2$OrderEntitlementReportOrBuilder {
  // Construct using Order2$OrderEntitlementReport.newBuilder()
  Order2$OrderEntitlementReport$Builder() {
    super(Order2$OrderEntitlementReport.DEFAULT_INSTANCE);
  }
}
