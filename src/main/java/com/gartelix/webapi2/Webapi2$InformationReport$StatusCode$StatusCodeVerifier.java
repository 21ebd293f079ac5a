package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link Webapi2$InformationReport$StatusCode}.
 */
final class Webapi2$InformationReport$StatusCode$StatusCodeVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private Webapi2$InformationReport$StatusCode$StatusCodeVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new Webapi2$InformationReport$StatusCode$StatusCodeVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return Webapi2$InformationReport$StatusCode.forNumber(number) != null;
  }
}
