package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link Historical2$VolumeProfileReport$ResultCode}.
 */
final class Historical2$VolumeProfileReport$ResultCode$ResultCodeVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private Historical2$VolumeProfileReport$ResultCode$ResultCodeVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new Historical2$VolumeProfileReport$ResultCode$ResultCodeVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return Historical2$VolumeProfileReport$ResultCode.forNumber(number) != null;
  }
}
