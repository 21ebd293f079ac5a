package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link Historical2$TimeAndSalesReport$ResultCode}.
 */
final class Historical2$TimeAndSalesReport$ResultCode$ResultCodeVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private Historical2$TimeAndSalesReport$ResultCode$ResultCodeVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new Historical2$TimeAndSalesReport$ResultCode$ResultCodeVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return Historical2$TimeAndSalesReport$ResultCode.forNumber(number) != null;
  }
}
