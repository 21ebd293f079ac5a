package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link Metadata2$PriceDisplayMode}.
 */
final class Metadata2$PriceDisplayMode$PriceDisplayModeVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private Metadata2$PriceDisplayMode$PriceDisplayModeVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new Metadata2$PriceDisplayMode$PriceDisplayModeVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return Metadata2$PriceDisplayMode.forNumber(number) != null;
  }
}
