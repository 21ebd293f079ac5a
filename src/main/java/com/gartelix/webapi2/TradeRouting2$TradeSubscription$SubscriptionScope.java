/*
 * Maps the SubscriptionScope wire numbers 1 to 3 to enum constants and back for the protobuf lite
 * runtime. getNumber returns the stored number, forNumber resolves a number to its constant or
 * null, and the value map and the verifier expose that lookup to the runtime.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

public enum TradeRouting2$TradeSubscription$SubscriptionScope implements EnumLite {
  /**
   * <code>SUBSCRIPTION_SCOPE_ORDERS = 1;</code>
   */
  SUBSCRIPTION_SCOPE_ORDERS(1),
  /**
   * <code>SUBSCRIPTION_SCOPE_POSITIONS = 2;</code>
   */
  SUBSCRIPTION_SCOPE_POSITIONS(2),
  /**
   * <code>SUBSCRIPTION_SCOPE_COLLATERAL = 3;</code>
   */
  SUBSCRIPTION_SCOPE_COLLATERAL(3),
  ;

  /**
   * <code>SUBSCRIPTION_SCOPE_ORDERS = 1;</code>
   */
  public static final int SUBSCRIPTION_SCOPE_ORDERS_VALUE = 1;
  /**
   * <code>SUBSCRIPTION_SCOPE_POSITIONS = 2;</code>
   */
  public static final int SUBSCRIPTION_SCOPE_POSITIONS_VALUE = 2;
  /**
   * <code>SUBSCRIPTION_SCOPE_COLLATERAL = 3;</code>
   */
  public static final int SUBSCRIPTION_SCOPE_COLLATERAL_VALUE = 3;


  @java.lang.Override
  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static TradeRouting2$TradeSubscription$SubscriptionScope valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Switch lookup from number to constant: 2 gives SUBSCRIPTION_SCOPE_POSITIONS, while 0 or 4
   * falls to the default case.
   */
  public static TradeRouting2$TradeSubscription$SubscriptionScope forNumber(int value) {
    switch (value) {
      case 1: return SUBSCRIPTION_SCOPE_ORDERS;
      case 2: return SUBSCRIPTION_SCOPE_POSITIONS;
      case 3: return SUBSCRIPTION_SCOPE_COLLATERAL;
      // Returns null instead of throwing for unknown numbers, so callers must check for null.
      default: return null;
    }
  }

  public static EnumLiteMap
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Shared adapter whose findValueByNumber delegates to forNumber, keeping both lookups in step.
   */
  private static final EnumLiteMap internalValueMap =
        new EnumLiteMap() {
          @java.lang.Override
          public TradeRouting2$TradeSubscription$SubscriptionScope findValueByNumber(int number) {
            return TradeRouting2$TradeSubscription$SubscriptionScope.forNumber(number);
          }
        };

  public static EnumVerifier
      internalGetVerifier() {
    return TradeRouting2$TradeSubscription$SubscriptionScope$SubscriptionScopeVerifier.INSTANCE;
  }

  /**
   * Set once by the private constructor and returned unchanged by getNumber.
   */
  private final int value;

  private TradeRouting2$TradeSubscription$SubscriptionScope(int value) {
    this.value = value;
  }
}
