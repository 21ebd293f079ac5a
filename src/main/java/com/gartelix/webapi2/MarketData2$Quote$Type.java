package com.gartelix.webapi2;

/**
 * Type of a quote.
 */
public enum MarketData2$Quote$Type
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>TYPE_TRADE = 0;</code>
   */
  TYPE_TRADE(0),
  /**
   * <code>TYPE_BESTBID = 1;</code>
   */
  TYPE_BESTBID(1),
  /**
   * <code>TYPE_BESTASK = 2;</code>
   */
  TYPE_BESTASK(2),
  /**
   * <code>TYPE_BID = 3;</code>
   */
  TYPE_BID(3),
  /**
   * <code>TYPE_ASK = 4;</code>
   */
  TYPE_ASK(4),
  /**
   * <code>TYPE_SETTLEMENT = 5;</code>
   */
  TYPE_SETTLEMENT(5),
  /**
   * <code>TYPE_BESTDISCRBID = 6;</code>
   */
  TYPE_BESTDISCRBID(6),
  /**
   * <code>TYPE_BESTDISCRASK = 7;</code>
   */
  TYPE_BESTDISCRASK(7),
  /**
   * <code>TYPE_DISCRBID = 8;</code>
   */
  TYPE_DISCRBID(8),
  /**
   * <code>TYPE_DISCRASK = 9;</code>
   */
  TYPE_DISCRASK(9),
  ;

  /**
   * <code>TYPE_TRADE = 0;</code>
   */
  public static final int TYPE_TRADE_VALUE = 0;
  /**
   * <code>TYPE_BESTBID = 1;</code>
   */
  public static final int TYPE_BESTBID_VALUE = 1;
  /**
   * <code>TYPE_BESTASK = 2;</code>
   */
  public static final int TYPE_BESTASK_VALUE = 2;
  /**
   * <code>TYPE_BID = 3;</code>
   */
  public static final int TYPE_BID_VALUE = 3;
  /**
   * <code>TYPE_ASK = 4;</code>
   */
  public static final int TYPE_ASK_VALUE = 4;
  /**
   * <code>TYPE_SETTLEMENT = 5;</code>
   */
  public static final int TYPE_SETTLEMENT_VALUE = 5;
  /**
   * <code>TYPE_BESTDISCRBID = 6;</code>
   */
  public static final int TYPE_BESTDISCRBID_VALUE = 6;
  /**
   * <code>TYPE_BESTDISCRASK = 7;</code>
   */
  public static final int TYPE_BESTDISCRASK_VALUE = 7;
  /**
   * <code>TYPE_DISCRBID = 8;</code>
   */
  public static final int TYPE_DISCRBID_VALUE = 8;
  /**
   * <code>TYPE_DISCRASK = 9;</code>
   */
  public static final int TYPE_DISCRASK_VALUE = 9;


  /**
   * The numeric wire value; renumbering a constant would misread quotes already encoded.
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
  public static MarketData2$Quote$Type valueOf(int value) {
    // Kept only for compatibility; it behaves the same as forNumber.
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static MarketData2$Quote$Type forNumber(int value) {
    // Values outside 0 to 9 give null, so code reading the type of a quote from newer senders must
    // check for null.
    switch (value) {
      // TYPE_TRADE is 0, the protobuf default, so an unset type field also reads as trade; use
      // hasType to tell them apart.
      case 0: return TYPE_TRADE;
      case 1: return TYPE_BESTBID;
      case 2: return TYPE_BESTASK;
      case 3: return TYPE_BID;
      case 4: return TYPE_ASK;
      case 5: return TYPE_SETTLEMENT;
      case 6: return TYPE_BESTDISCRBID;
      case 7: return TYPE_BESTDISCRASK;
      case 8: return TYPE_DISCRBID;
      case 9: return TYPE_DISCRASK;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Lookup map used by the protobuf runtime to map wire numbers to constants; it goes through
   * forNumber, so the two cannot diverge.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<MarketData2$Quote$Type>() {
          @java.lang.Override
          public MarketData2$Quote$Type findValueByNumber(int number) {
            return MarketData2$Quote$Type.forNumber(number);
          }
        };

  /**
   * Verifier used by the runtime to reject numbers that are not among the known types.
   */
  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    return MarketData2$Quote$Type$TypeVerifier.INSTANCE;
  }

  private final int value;

  MarketData2$Quote$Type(int value) {
    this.value = value;
  }
}
