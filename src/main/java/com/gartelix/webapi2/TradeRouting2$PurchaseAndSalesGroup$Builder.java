package com.gartelix.webapi2;

public final class TradeRouting2$PurchaseAndSalesGroup$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradeRouting2$PurchaseAndSalesGroup, TradeRouting2$PurchaseAndSalesGroup$Builder> implements
    TradeRouting2$PurchaseAndSalesGroupOrBuilder {
  // Construct using TradeRouting2$PurchaseAndSalesGroup.newBuilder()
  TradeRouting2$PurchaseAndSalesGroup$Builder() {
    super(TradeRouting2$PurchaseAndSalesGroup.DEFAULT_INSTANCE);
  }
}
