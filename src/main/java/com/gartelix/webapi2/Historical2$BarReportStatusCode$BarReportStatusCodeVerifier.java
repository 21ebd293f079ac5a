package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link Historical2$BarReportStatusCode}.
 */
final class Historical2$BarReportStatusCode$BarReportStatusCodeVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private Historical2$BarReportStatusCode$BarReportStatusCodeVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new Historical2$BarReportStatusCode$BarReportStatusCodeVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return Historical2$BarReportStatusCode.forNumber(number) != null;
  }
}
