package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link TradeRouting2$TradingFeatureEntitlement}.
 */
final class TradeRouting2$TradingFeatureEntitlement$TradingFeatureEntitlementVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private TradeRouting2$TradingFeatureEntitlement$TradingFeatureEntitlementVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new TradeRouting2$TradingFeatureEntitlement$TradingFeatureEntitlementVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return TradeRouting2$TradingFeatureEntitlement.forNumber(number) != null;
  }
}
