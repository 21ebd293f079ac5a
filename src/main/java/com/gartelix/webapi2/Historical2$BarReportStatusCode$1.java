package com.gartelix.webapi2;

/**
 * Finds a {@link Historical2$BarReportStatusCode} by its wire number.
 */
final class Historical2$BarReportStatusCode$1 implements com.google.protobuf.Internal.EnumLiteMap<Historical2$BarReportStatusCode> {
  @java.lang.Override
  public Historical2$BarReportStatusCode findValueByNumber(int number) {
    return Historical2$BarReportStatusCode.forNumber(number);
  }
}
