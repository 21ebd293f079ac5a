package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link TradeRouting2$TradeSubscription$PublicationType}.
 */
final class TradeRouting2$TradeSubscription$PublicationType$PublicationTypeVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private TradeRouting2$TradeSubscription$PublicationType$PublicationTypeVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new TradeRouting2$TradeSubscription$PublicationType$PublicationTypeVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return TradeRouting2$TradeSubscription$PublicationType.forNumber(number) != null;
  }
}
