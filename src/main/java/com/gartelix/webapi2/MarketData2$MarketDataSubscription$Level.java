/*
 * Defines the subscription levels as protobuf enum constants, each bound to a fixed wire number,
 * and converts numbers back to constants when reading.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

public enum MarketData2$MarketDataSubscription$Level implements EnumLite {
  LEVEL_NONE(0),
  LEVEL_SETTLEMENTS(5),
  LEVEL_MARKET_VALUES(6),
  LEVEL_TRADES(1),
  LEVEL_TRADES_BBA(2),
  LEVEL_TRADES_BBA_VOLUMES(3),
  LEVEL_TRADES_BBA_DOM(4),
  LEVEL_TRADES_BBA_DETAILED_DOM(7),
  ;

  public static final int LEVEL_NONE_VALUE = 0;
  public static final int LEVEL_SETTLEMENTS_VALUE = 5;
  public static final int LEVEL_MARKET_VALUES_VALUE = 6;
  public static final int LEVEL_TRADES_VALUE = 1;
  public static final int LEVEL_TRADES_BBA_VALUE = 2;
  public static final int LEVEL_TRADES_BBA_VOLUMES_VALUE = 3;
  public static final int LEVEL_TRADES_BBA_DOM_VALUE = 4;
  public static final int LEVEL_TRADES_BBA_DETAILED_DOM_VALUE = 7;


  /**
   * Use this number, not ordinal(): the constants are declared out of numeric order, so
   * LEVEL_SETTLEMENTS has ordinal 1 but number 5.
   */
  public final int getNumber() {
    return this.value;
  }


  /**
   * Deprecated alias that simply forwards to forNumber.
   */
  @Deprecated
  public static MarketData2$MarketDataSubscription$Level valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Returns null for any number without a constant, for example 8 or -1, so callers must handle an
   * unknown level.
   */
  public static MarketData2$MarketDataSubscription$Level forNumber(int value) {
    switch (value) {
      case 0: return LEVEL_NONE;
      case 5: return LEVEL_SETTLEMENTS;
      case 6: return LEVEL_MARKET_VALUES;
      case 1: return LEVEL_TRADES;
      case 2: return LEVEL_TRADES_BBA;
      case 3: return LEVEL_TRADES_BBA_VOLUMES;
      case 4: return LEVEL_TRADES_BBA_DOM;
      case 7: return LEVEL_TRADES_BBA_DETAILED_DOM;
      default: return null;
    }
  }

  public static EnumLiteMap internalGetValueMap() {
    return internalValueMap;
  }
  private static final EnumLiteMap internalValueMap = new MarketData2$MarketDataSubscription$Level$1();

  /**
   * Hands the protobuf runtime the shared verifier object for this enum.
   */
  public static EnumVerifier internalGetVerifier() {
    return MarketData2$MarketDataSubscription$Level$LevelVerifier.INSTANCE;
  }

  /**
   * Wire number for each constant, set once by the constructor.
   */
  private final int value;

  private MarketData2$MarketDataSubscription$Level(int value) {
    this.value = value;
  }

}
