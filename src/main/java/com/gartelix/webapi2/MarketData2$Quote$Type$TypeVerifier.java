package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link MarketData2$Quote$Type}.
 */
final class MarketData2$Quote$Type$TypeVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private MarketData2$Quote$Type$TypeVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new MarketData2$Quote$Type$TypeVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return MarketData2$Quote$Type.forNumber(number) != null;
  }
}
