package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link MarketData2$Quote$Indicator}.
 */
final class MarketData2$Quote$Indicator$IndicatorVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private MarketData2$Quote$Indicator$IndicatorVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new MarketData2$Quote$Indicator$IndicatorVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return MarketData2$Quote$Indicator.forNumber(number) != null;
  }
}
