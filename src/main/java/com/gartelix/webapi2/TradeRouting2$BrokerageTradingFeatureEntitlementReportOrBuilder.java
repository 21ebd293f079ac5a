package com.gartelix.webapi2;

/**
 * Read-only view shared by the brokerage trading feature entitlement report message and its builder.
 */
public interface TradeRouting2$BrokerageTradingFeatureEntitlementReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
