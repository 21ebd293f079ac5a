package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link Webapi2$ProtocolVersionMinor}.
 */
final class Webapi2$ProtocolVersionMinor$ProtocolVersionMinorVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private Webapi2$ProtocolVersionMinor$ProtocolVersionMinorVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new Webapi2$ProtocolVersionMinor$ProtocolVersionMinorVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return Webapi2$ProtocolVersionMinor.forNumber(number) != null;
  }
}
