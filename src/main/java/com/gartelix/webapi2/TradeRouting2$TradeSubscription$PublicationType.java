/*
 * Maps the PublicationType wire numbers 1 to 4 to enum constants and back for the protobuf lite
 * runtime. getNumber returns the number stored at construction, while forNumber goes the other way
 * and yields null for any unlisted number. The value map and the verifier pass that lookup to the
 * runtime. The int _VALUE constants repeat the same numbers as compile-time constants.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

public enum TradeRouting2$TradeSubscription$PublicationType implements EnumLite {
  /**
   * <code>PUBLICATION_TYPE_ACCOUNT = 1;</code>
   */
  PUBLICATION_TYPE_ACCOUNT(1),
  /**
   * <code>PUBLICATION_TYPE_SALES_SERIES = 2;</code>
   */
  PUBLICATION_TYPE_SALES_SERIES(2),
  /**
   * <code>PUBLICATION_TYPE_BROKERAGE = 3;</code>
   */
  PUBLICATION_TYPE_BROKERAGE(3),
  /**
   * <code>PUBLICATION_TYPE_ALL_AUTHORIZED = 4;</code>
   */
  PUBLICATION_TYPE_ALL_AUTHORIZED(4),
  ;

  /**
   * <code>PUBLICATION_TYPE_ACCOUNT = 1;</code>
   */
  public static final int PUBLICATION_TYPE_ACCOUNT_VALUE = 1;
  /**
   * <code>PUBLICATION_TYPE_SALES_SERIES = 2;</code>
   */
  public static final int PUBLICATION_TYPE_SALES_SERIES_VALUE = 2;
  /**
   * <code>PUBLICATION_TYPE_BROKERAGE = 3;</code>
   */
  public static final int PUBLICATION_TYPE_BROKERAGE_VALUE = 3;
  /**
   * <code>PUBLICATION_TYPE_ALL_AUTHORIZED = 4;</code>
   */
  public static final int PUBLICATION_TYPE_ALL_AUTHORIZED_VALUE = 4;


  @java.lang.Override
  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static TradeRouting2$TradeSubscription$PublicationType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Switch lookup from number to constant: 3 gives PUBLICATION_TYPE_BROKERAGE, while 0, 5 or any
   * negative number falls to the default case.
   */
  public static TradeRouting2$TradeSubscription$PublicationType forNumber(int value) {
    switch (value) {
      case 1: return PUBLICATION_TYPE_ACCOUNT;
      case 2: return PUBLICATION_TYPE_SALES_SERIES;
      case 3: return PUBLICATION_TYPE_BROKERAGE;
      case 4: return PUBLICATION_TYPE_ALL_AUTHORIZED;
      // Returns null rather than throwing, so callers, including findValueByNumber below, must
      // check the result before using it.
      default: return null;
    }
  }

  public static EnumLiteMap
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * A single shared map whose findValueByNumber delegates to forNumber, so both lookups agree on
   * every number.
   */
  private static final EnumLiteMap internalValueMap =
        new EnumLiteMap() {
          @java.lang.Override
          public TradeRouting2$TradeSubscription$PublicationType findValueByNumber(int number) {
            return TradeRouting2$TradeSubscription$PublicationType.forNumber(number);
          }
        };

  public static EnumVerifier
      internalGetVerifier() {
    return TradeRouting2$TradeSubscription$PublicationType$PublicationTypeVerifier.INSTANCE;
  }

  private final int value;

  private TradeRouting2$TradeSubscription$PublicationType(int value) {
    this.value = value;
  }
}
