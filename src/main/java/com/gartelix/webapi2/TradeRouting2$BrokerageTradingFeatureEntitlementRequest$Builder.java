package com.gartelix.webapi2;

public final class TradeRouting2$BrokerageTradingFeatureEntitlementRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradeRouting2$BrokerageTradingFeatureEntitlementRequest, TradeRouting2$BrokerageTradingFeatureEntitlementRequest$Builder> implements
    TradeRouting2$BrokerageTradingFeatureEntitlementRequestOrBuilder {
  // Construct using TradeRouting2$BrokerageTradingFeatureEntitlementRequest.newBuilder()
  TradeRouting2$BrokerageTradingFeatureEntitlementRequest$Builder() {
    super(TradeRouting2$BrokerageTradingFeatureEntitlementRequest.DEFAULT_INSTANCE);
  }
}
