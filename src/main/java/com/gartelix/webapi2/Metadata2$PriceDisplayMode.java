package com.gartelix.webapi2;

/**
 * How a contract's prices are shown. Numerator is the default that getters fall back to.
 */
public enum Metadata2$PriceDisplayMode
    implements com.google.protobuf.Internal.EnumLite {
  PRICE_DISPLAY_MODE_NUMERATOR(0),
  ;

  public static final int PRICE_DISPLAY_MODE_NUMERATOR_VALUE = 0;

  @java.lang.Override
  public final int getNumber() {
    return value;
  }

  /**
   * Returns the constant with the given wire number, or null for a number this build lacks.
   */
  public static Metadata2$PriceDisplayMode forNumber(int value) {
    switch (value) {
      case 0: return PRICE_DISPLAY_MODE_NUMERATOR;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumVerifier internalGetVerifier() {
    return Metadata2$PriceDisplayMode$PriceDisplayModeVerifier.INSTANCE;
  }

  private final int value;

  private Metadata2$PriceDisplayMode(int value) {
    this.value = value;
  }
}
