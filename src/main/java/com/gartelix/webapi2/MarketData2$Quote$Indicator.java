package com.gartelix.webapi2;

/**
 * Indicators that can accompany a quote.
 */
public enum MarketData2$Quote$Indicator
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>INDICATOR_OPEN = 1;</code>
   */
  INDICATOR_OPEN(1),
  /**
   * <code>INDICATOR_HIGH = 2;</code>
   */
  INDICATOR_HIGH(2),
  /**
   * <code>INDICATOR_LOW = 3;</code>
   */
  INDICATOR_LOW(3),
  /**
   * <code>INDICATOR_LAST = 4;</code>
   */
  INDICATOR_LAST(4),
  /**
   * <code>INDICATOR_PAST = 5;</code>
   */
  INDICATOR_PAST(5),
  /**
   * <code>INDICATOR_FALL_BACK_TO_TRADE_OR_SETTLEMENT = 6;</code>
   */
  INDICATOR_FALL_BACK_TO_TRADE_OR_SETTLEMENT(6),
  /**
   * <code>INDICATOR_INSERTION = 7;</code>
   */
  INDICATOR_INSERTION(7),
  /**
   * <code>INDICATOR_DELETION = 8;</code>
   */
  INDICATOR_DELETION(8),
  /**
   * No constant has the number 0, so a 0 read from the wire maps to no indicator.
   */
  ;

  /**
   * <code>INDICATOR_OPEN = 1;</code>
   */
  public static final int INDICATOR_OPEN_VALUE = 1;
  /**
   * <code>INDICATOR_HIGH = 2;</code>
   */
  public static final int INDICATOR_HIGH_VALUE = 2;
  /**
   * <code>INDICATOR_LOW = 3;</code>
   */
  public static final int INDICATOR_LOW_VALUE = 3;
  /**
   * <code>INDICATOR_LAST = 4;</code>
   */
  public static final int INDICATOR_LAST_VALUE = 4;
  /**
   * <code>INDICATOR_PAST = 5;</code>
   */
  public static final int INDICATOR_PAST_VALUE = 5;
  /**
   * <code>INDICATOR_FALL_BACK_TO_TRADE_OR_SETTLEMENT = 6;</code>
   */
  public static final int INDICATOR_FALL_BACK_TO_TRADE_OR_SETTLEMENT_VALUE = 6;
  /**
   * <code>INDICATOR_INSERTION = 7;</code>
   */
  public static final int INDICATOR_INSERTION_VALUE = 7;
  /**
   * <code>INDICATOR_DELETION = 8;</code>
   */
  public static final int INDICATOR_DELETION_VALUE = 8;


  /**
   * The numeric wire value; it is fixed per constant and must stay unchanged, because encoded data
   * relies on it.
   */
  public final int getNumber() {
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static MarketData2$Quote$Indicator valueOf(int value) {
    // Kept only for compatibility; it behaves exactly like forNumber, including null for unknown
    // numbers.
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static MarketData2$Quote$Indicator forNumber(int value) {
    // Numbers outside 1 to 8 give null rather than an exception, so callers must handle null for
    // unknown or newer values.
    switch (value) {
      case 1: return INDICATOR_OPEN;
      case 2: return INDICATOR_HIGH;
      case 3: return INDICATOR_LOW;
      case 4: return INDICATOR_LAST;
      case 5: return INDICATOR_PAST;
      case 6: return INDICATOR_FALL_BACK_TO_TRADE_OR_SETTLEMENT;
      case 7: return INDICATOR_INSERTION;
      case 8: return INDICATOR_DELETION;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Lookup map used by the protobuf runtime to turn wire numbers into constants; it defers to
   * forNumber, so both stay consistent.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<MarketData2$Quote$Indicator>() {
          @java.lang.Override
          public MarketData2$Quote$Indicator findValueByNumber(int number) {
            return MarketData2$Quote$Indicator.forNumber(number);
          }
        };

  /**
   * Verifier used by the runtime to check whether a number is a known indicator.
   */
  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    return MarketData2$Quote$Indicator$IndicatorVerifier.INSTANCE;
  }

  private final int value;

  MarketData2$Quote$Indicator(int value) {
    this.value = value;
  }
}
