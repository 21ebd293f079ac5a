/*
 * Maps the wire numbers of a protobuf enum to Java constants and back. The numbers are sparse:
 * only 3, 4, 5, 6, 8, 9, 11 and 12 have constants, so 0 to 2, 7 and 10 map to nothing. `forNumber`
 * is the single lookup. `valueOf(int)` and the anonymous value map both delegate to it, so all
 * three give the same answer, including null for unknown numbers. `getNumber` goes the other way
 * by returning the number each constant was built with.
 */
package com.gartelix.webapi2;

public enum TradeRouting2$TradingFeatureEntitlement
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>TRADING_FEATURE_ENTITLEMENT_DISALLOW_SKIP_NON_FAST_CLICK_CONFIRMATIONS = 3;</code>
   */
  TRADING_FEATURE_ENTITLEMENT_DISALLOW_SKIP_NON_FAST_CLICK_CONFIRMATIONS(3),
  /**
   * <code>TRADING_FEATURE_ENTITLEMENT_DISALLOW_SKIP_NON_DDT_FAST_CLICK_CONFIRMATIONS = 4;</code>
   */
  TRADING_FEATURE_ENTITLEMENT_DISALLOW_SKIP_NON_DDT_FAST_CLICK_CONFIRMATIONS(4),
  /**
   * <code>TRADING_FEATURE_ENTITLEMENT_DISALLOW_HEADS_UP = 5;</code>
   */
  TRADING_FEATURE_ENTITLEMENT_DISALLOW_HEADS_UP(5),
  /**
   * <code>TRADING_FEATURE_ENTITLEMENT_DISALLOW_ORDER_VIEW = 6;</code>
   */
  TRADING_FEATURE_ENTITLEMENT_DISALLOW_ORDER_VIEW(6),
  /**
   * <code>TRADING_FEATURE_ENTITLEMENT_DISALLOW_RESPONSIVE_DOM_TRADER = 8;</code>
   */
  TRADING_FEATURE_ENTITLEMENT_DISALLOW_RESPONSIVE_DOM_TRADER(8),
  /**
   * <code>TRADING_FEATURE_ENTITLEMENT_DISALLOW_DYNAMIC_DOM_TRADER = 9;</code>
   */
  TRADING_FEATURE_ENTITLEMENT_DISALLOW_DYNAMIC_DOM_TRADER(9),
  /**
   * <code>TRADING_FEATURE_ENTITLEMENT_DISALLOW_BUY_SELL_FAST_CLICK = 11;</code>
   */
  TRADING_FEATURE_ENTITLEMENT_DISALLOW_BUY_SELL_FAST_CLICK(11),
  /**
   * <code>TRADING_FEATURE_ENTITLEMENT_DISALLOW_SKIP_DDT_FAST_CLICK_CONFIRMATIONS = 12;</code>
   */
  TRADING_FEATURE_ENTITLEMENT_DISALLOW_SKIP_DDT_FAST_CLICK_CONFIRMATIONS(12),
  /**
   * Ends the constant list. Each constant's number reaches the enum only as the constructor
   * argument stored in `value`.
   */
  ;

  /**
   * <code>TRADING_FEATURE_ENTITLEMENT_DISALLOW_SKIP_NON_FAST_CLICK_CONFIRMATIONS = 3;</code>
   */
  public static final int TRADING_FEATURE_ENTITLEMENT_DISALLOW_SKIP_NON_FAST_CLICK_CONFIRMATIONS_VALUE = 3;
  /**
   * <code>TRADING_FEATURE_ENTITLEMENT_DISALLOW_SKIP_NON_DDT_FAST_CLICK_CONFIRMATIONS = 4;</code>
   */
  public static final int TRADING_FEATURE_ENTITLEMENT_DISALLOW_SKIP_NON_DDT_FAST_CLICK_CONFIRMATIONS_VALUE = 4;
  /**
   * <code>TRADING_FEATURE_ENTITLEMENT_DISALLOW_HEADS_UP = 5;</code>
   */
  public static final int TRADING_FEATURE_ENTITLEMENT_DISALLOW_HEADS_UP_VALUE = 5;
  /**
   * <code>TRADING_FEATURE_ENTITLEMENT_DISALLOW_ORDER_VIEW = 6;</code>
   */
  public static final int TRADING_FEATURE_ENTITLEMENT_DISALLOW_ORDER_VIEW_VALUE = 6;
  /**
   * <code>TRADING_FEATURE_ENTITLEMENT_DISALLOW_RESPONSIVE_DOM_TRADER = 8;</code>
   */
  public static final int TRADING_FEATURE_ENTITLEMENT_DISALLOW_RESPONSIVE_DOM_TRADER_VALUE = 8;
  /**
   * <code>TRADING_FEATURE_ENTITLEMENT_DISALLOW_DYNAMIC_DOM_TRADER = 9;</code>
   */
  public static final int TRADING_FEATURE_ENTITLEMENT_DISALLOW_DYNAMIC_DOM_TRADER_VALUE = 9;
  /**
   * <code>TRADING_FEATURE_ENTITLEMENT_DISALLOW_BUY_SELL_FAST_CLICK = 11;</code>
   */
  public static final int TRADING_FEATURE_ENTITLEMENT_DISALLOW_BUY_SELL_FAST_CLICK_VALUE = 11;
  /**
   * <code>TRADING_FEATURE_ENTITLEMENT_DISALLOW_SKIP_DDT_FAST_CLICK_CONFIRMATIONS = 12;</code>
   */
  public static final int TRADING_FEATURE_ENTITLEMENT_DISALLOW_SKIP_DDT_FAST_CLICK_CONFIRMATIONS_VALUE = 12;


  /**
   * Returns the constructor argument. For example,
   * `TRADING_FEATURE_ENTITLEMENT_DISALLOW_ORDER_VIEW` gives 6, matching its `_VALUE` constant.
   */
  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static TradeRouting2$TradingFeatureEntitlement valueOf(int value) {
    // Kept only as a deprecated alias, with the same null result for unknown numbers.
    return forNumber(value);
  }

  /**
   * The switch is the only mapping from number to constant. For example, `forNumber(11)` gives
   * `TRADING_FEATURE_ENTITLEMENT_DISALLOW_BUY_SELL_FAST_CLICK`, while `forNumber(7)`,
   * `forNumber(0)` or a negative number fall to the default and return null. Callers must
   * therefore check for null.
   */
  public static TradeRouting2$TradingFeatureEntitlement forNumber(int value) {
    switch (value) {
      case 3: return TRADING_FEATURE_ENTITLEMENT_DISALLOW_SKIP_NON_FAST_CLICK_CONFIRMATIONS;
      case 4: return TRADING_FEATURE_ENTITLEMENT_DISALLOW_SKIP_NON_DDT_FAST_CLICK_CONFIRMATIONS;
      case 5: return TRADING_FEATURE_ENTITLEMENT_DISALLOW_HEADS_UP;
      case 6: return TRADING_FEATURE_ENTITLEMENT_DISALLOW_ORDER_VIEW;
      case 8: return TRADING_FEATURE_ENTITLEMENT_DISALLOW_RESPONSIVE_DOM_TRADER;
      case 9: return TRADING_FEATURE_ENTITLEMENT_DISALLOW_DYNAMIC_DOM_TRADER;
      case 11: return TRADING_FEATURE_ENTITLEMENT_DISALLOW_BUY_SELL_FAST_CLICK;
      case 12: return TRADING_FEATURE_ENTITLEMENT_DISALLOW_SKIP_DDT_FAST_CLICK_CONFIRMATIONS;
      default: return null;
    }
  }

  /**
   * Returns the same map object on every call rather than building a new one.
   */
  public static com.google.protobuf.Internal.EnumLiteMap<TradeRouting2$TradingFeatureEntitlement>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Created once when the class initializes. Its lookup forwards to `forNumber`, so it also
   * answers null for numbers with no constant.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap<
      TradeRouting2$TradingFeatureEntitlement> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<TradeRouting2$TradingFeatureEntitlement>() {
          public TradeRouting2$TradingFeatureEntitlement findValueByNumber(int number) {
            return TradeRouting2$TradingFeatureEntitlement.forNumber(number);
          }
        };

  /**
   * Returns the `INSTANCE` field of the nested verifier type on every call.
   */
  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    return TradeRouting2$TradingFeatureEntitlement$TradingFeatureEntitlementVerifier.INSTANCE;
  }

  /**
   * Final and set once in the constructor, so a constant's number never changes.
   */
  private final int value;

  /**
   * Private, so the eight constants listed above are the only instances.
   */
  private TradeRouting2$TradingFeatureEntitlement(int value) {
    this.value = value;
  }

}
