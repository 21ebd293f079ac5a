package com.gartelix.webapi2;

public final class TradeRouting2$BrokerageTradingFeatureEntitlementReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradeRouting2$BrokerageTradingFeatureEntitlementReport, TradeRouting2$BrokerageTradingFeatureEntitlementReport$Builder> implements
    TradeRouting2$BrokerageTradingFeatureEntitlementReportOrBuilder {
  // Construct using TradeRouting2$BrokerageTradingFeatureEntitlementReport.newBuilder()
  TradeRouting2$BrokerageTradingFeatureEntitlementReport$Builder() {
    super(TradeRouting2$BrokerageTradingFeatureEntitlementReport.DEFAULT_INSTANCE);
  }
}
