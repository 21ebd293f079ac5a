package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link MarketData2$OptionCalculationReport$StatusCode}.
 */
final class MarketData2$OptionCalculationReport$StatusCode$StatusCodeVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private MarketData2$OptionCalculationReport$StatusCode$StatusCodeVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new MarketData2$OptionCalculationReport$StatusCode$StatusCodeVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return MarketData2$OptionCalculationReport$StatusCode.forNumber(number) != null;
  }
}
