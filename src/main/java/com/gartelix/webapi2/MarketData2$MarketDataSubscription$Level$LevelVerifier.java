package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link MarketData2$MarketDataSubscription$Level}.
 */
final class MarketData2$MarketDataSubscription$Level$LevelVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private MarketData2$MarketDataSubscription$Level$LevelVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new MarketData2$MarketDataSubscription$Level$LevelVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return MarketData2$MarketDataSubscription$Level.forNumber(number) != null;
  }
}
