package com.gartelix.webapi2;

/**
 * Days of the week, Sunday first, as the session day lists carry them.
 */
public enum TradingSession2$DayOfWeek
    implements com.google.protobuf.Internal.EnumLite {
  DAY_OF_WEEK_SUNDAY(0),
  DAY_OF_WEEK_MONDAY(1),
  DAY_OF_WEEK_TUESDAY(2),
  DAY_OF_WEEK_WEDNESDAY(3),
  DAY_OF_WEEK_THURSDAY(4),
  DAY_OF_WEEK_FRIDAY(5),
  DAY_OF_WEEK_SATURDAY(6),
  ;

  public static final int DAY_OF_WEEK_SUNDAY_VALUE = 0;
  public static final int DAY_OF_WEEK_MONDAY_VALUE = 1;
  public static final int DAY_OF_WEEK_TUESDAY_VALUE = 2;
  public static final int DAY_OF_WEEK_WEDNESDAY_VALUE = 3;
  public static final int DAY_OF_WEEK_THURSDAY_VALUE = 4;
  public static final int DAY_OF_WEEK_FRIDAY_VALUE = 5;
  public static final int DAY_OF_WEEK_SATURDAY_VALUE = 6;

  @java.lang.Override
  public final int getNumber() {
    return value;
  }

  /**
   * Returns the constant with the given wire number, or null for a number this build lacks.
   */
  public static TradingSession2$DayOfWeek forNumber(int value) {
    switch (value) {
      case 0: return DAY_OF_WEEK_SUNDAY;
      case 1: return DAY_OF_WEEK_MONDAY;
      case 2: return DAY_OF_WEEK_TUESDAY;
      case 3: return DAY_OF_WEEK_WEDNESDAY;
      case 4: return DAY_OF_WEEK_THURSDAY;
      case 5: return DAY_OF_WEEK_FRIDAY;
      case 6: return DAY_OF_WEEK_SATURDAY;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumVerifier internalGetVerifier() {
    return TradingSession2$DayOfWeek$DayOfWeekVerifier.INSTANCE;
  }

  private final int value;

  private TradingSession2$DayOfWeek(int value) {
    this.value = value;
  }
}
