package com.gartelix.webapi2;

/**
 * <pre>
 *  The units of historical data.
 * </pre>
 */
public enum Historical2$TimeBarParameters$BarUnit
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>BAR_UNIT_YEAR = 1;</code>
   */
  BAR_UNIT_YEAR(1),
  /**
   * <code>BAR_UNIT_SEMI_ANNUAL = 2;</code>
   */
  BAR_UNIT_SEMI_ANNUAL(2),
  /**
   * <code>BAR_UNIT_QUARTER = 3;</code>
   */
  BAR_UNIT_QUARTER(3),
  /**
   * <code>BAR_UNIT_MONTH = 4;</code>
   */
  BAR_UNIT_MONTH(4),
  /**
   * <code>BAR_UNIT_WEEK = 5;</code>
   */
  BAR_UNIT_WEEK(5),
  /**
   * <code>BAR_UNIT_DAY = 6;</code>
   */
  BAR_UNIT_DAY(6),
  /**
   * <code>BAR_UNIT_HOUR = 7;</code>
   */
  BAR_UNIT_HOUR(7),
  /**
   * <code>BAR_UNIT_MIN = 8;</code>
   */
  BAR_UNIT_MIN(8),
  /**
   * Wire numbers run from 1 to 8 with no zero entry. A number outside that range has no constant
   * here, and forNumber returns null for it.
   */
  ;

  /**
   * <code>BAR_UNIT_YEAR = 1;</code>
   */
  public static final int BAR_UNIT_YEAR_VALUE = 1;
  /**
   * <code>BAR_UNIT_SEMI_ANNUAL = 2;</code>
   */
  public static final int BAR_UNIT_SEMI_ANNUAL_VALUE = 2;
  /**
   * <code>BAR_UNIT_QUARTER = 3;</code>
   */
  public static final int BAR_UNIT_QUARTER_VALUE = 3;
  /**
   * <code>BAR_UNIT_MONTH = 4;</code>
   */
  public static final int BAR_UNIT_MONTH_VALUE = 4;
  /**
   * <code>BAR_UNIT_WEEK = 5;</code>
   */
  public static final int BAR_UNIT_WEEK_VALUE = 5;
  /**
   * <code>BAR_UNIT_DAY = 6;</code>
   */
  public static final int BAR_UNIT_DAY_VALUE = 6;
  /**
   * <code>BAR_UNIT_HOUR = 7;</code>
   */
  public static final int BAR_UNIT_HOUR_VALUE = 7;
  /**
   * <code>BAR_UNIT_MIN = 8;</code>
   */
  public static final int BAR_UNIT_MIN_VALUE = 8;


  @java.lang.Override
  public final int getNumber() {
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static Historical2$TimeBarParameters$BarUnit valueOf(int value) {
    // This behaves exactly like forNumber, including returning null for unknown numbers. It does
    // not throw the way the built-in valueOf(String) does.
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static Historical2$TimeBarParameters$BarUnit forNumber(int value) {
    // This switch is the single source of truth for decoding. The value map and the verifier both
    // delegate here, so adding a constant without adding its case leaves that constant
    // undecodable. Unknown numbers, including 0 and negatives, give null rather than an exception,
    // so callers must check for null.
    switch (value) {
      case 1: return BAR_UNIT_YEAR;
      case 2: return BAR_UNIT_SEMI_ANNUAL;
      case 3: return BAR_UNIT_QUARTER;
      case 4: return BAR_UNIT_MONTH;
      case 5: return BAR_UNIT_WEEK;
      case 6: return BAR_UNIT_DAY;
      case 7: return BAR_UNIT_HOUR;
      case 8: return BAR_UNIT_MIN;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<Historical2$TimeBarParameters$BarUnit>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * This is a stateless adapter, so one shared instance is enough for all lookups.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap<
      Historical2$TimeBarParameters$BarUnit> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<Historical2$TimeBarParameters$BarUnit>() {
          @java.lang.Override
          public Historical2$TimeBarParameters$BarUnit findValueByNumber(int number) {
            return Historical2$TimeBarParameters$BarUnit.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    return Historical2$TimeBarParameters$BarUnit$BarUnitVerifier.INSTANCE;
  }


  /**
   * This holds the wire number fixed by the constructor argument. It is independent of the
   * constant's ordinal, so reordering the constants does not change the numbers sent on the wire.
   */
  private final int value;

  private Historical2$TimeBarParameters$BarUnit(int value) {
    this.value = value;
  }
}
