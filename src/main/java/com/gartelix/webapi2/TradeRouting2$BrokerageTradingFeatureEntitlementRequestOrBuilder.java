package com.gartelix.webapi2;

/**
 * Read-only view shared by the brokerage trading feature entitlement request message and its builder.
 */
public interface TradeRouting2$BrokerageTradingFeatureEntitlementRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
