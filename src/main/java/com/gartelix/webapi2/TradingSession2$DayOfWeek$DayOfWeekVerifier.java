package com.gartelix.webapi2;

/**
 * Accepts only numbers that map to a {@link TradingSession2$DayOfWeek}.
 */
final class TradingSession2$DayOfWeek$DayOfWeekVerifier implements com.google.protobuf.Internal.EnumVerifier {
  private TradingSession2$DayOfWeek$DayOfWeekVerifier() {}

  static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new TradingSession2$DayOfWeek$DayOfWeekVerifier();
  @java.lang.Override
  public boolean isInRange(int number) {
    return TradingSession2$DayOfWeek.forNumber(number) != null;
  }
}
