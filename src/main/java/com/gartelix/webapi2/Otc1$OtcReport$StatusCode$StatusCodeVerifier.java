package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link Otc1$OtcReport$StatusCode}.
 */
final class Otc1$OtcReport$StatusCode$StatusCodeVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private Otc1$OtcReport$StatusCode$StatusCodeVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new Otc1$OtcReport$StatusCode$StatusCodeVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return Otc1$OtcReport$StatusCode.forNumber(number) != null;
  }
}
