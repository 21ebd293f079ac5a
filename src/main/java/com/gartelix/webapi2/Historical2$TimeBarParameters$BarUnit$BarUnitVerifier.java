/*
 * Tells whether an integer is a defined BarUnit number by asking BarUnit.forNumber;
 * BarUnit.internalGetVerifier hands out the single shared instance.
 */
package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link Historical2$TimeBarParameters$BarUnit}.
 */
final class Historical2$TimeBarParameters$BarUnit$BarUnitVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private Historical2$TimeBarParameters$BarUnit$BarUnitVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier 
      INSTANCE = new Historical2$TimeBarParameters$BarUnit$BarUnitVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    // Only 1 through 8 pass; 0 or 9 makes forNumber return null, so the check fails.
    return Historical2$TimeBarParameters$BarUnit.forNumber(number) != null;
  }
}
