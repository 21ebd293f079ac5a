package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link TradeRouting2$TradeSubscription$SubscriptionScope}.
 */
final class TradeRouting2$TradeSubscription$SubscriptionScope$SubscriptionScopeVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private TradeRouting2$TradeSubscription$SubscriptionScope$SubscriptionScopeVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new TradeRouting2$TradeSubscription$SubscriptionScope$SubscriptionScopeVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return TradeRouting2$TradeSubscription$SubscriptionScope.forNumber(number) != null;
  }
}
