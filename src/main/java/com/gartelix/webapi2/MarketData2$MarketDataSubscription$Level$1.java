package com.gartelix.webapi2;

/**
 * Finds a {@link MarketData2$MarketDataSubscription$Level} by its wire number.
 */
final class MarketData2$MarketDataSubscription$Level$1 implements com.google.protobuf.Internal.EnumLiteMap<MarketData2$MarketDataSubscription$Level> {
  @java.lang.Override
  public MarketData2$MarketDataSubscription$Level findValueByNumber(int number) {
    return MarketData2$MarketDataSubscription$Level.forNumber(number);
  }
}
