package com.gartelix.webapi2;

/**
 * Implemented by the message and its builder, so read-only code can take either. Unset fields read
 * as 0, an empty string or the default Timestamp; use the has methods to tell them from explicit
 * defaults.
 */
public interface MarketData2$TradeAttributesOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

  /**
   * @return Whether the buyer field is set.
   */
  boolean hasBuyer();
  /**
   * @return The buyer.
   */
  int getBuyer();

  /**
   * @return Whether the seller field is set.
   */
  boolean hasSeller();
  /**
   * @return The seller.
   */
  int getSeller();

  /**
   * @return Whether the tradeType field is set.
   */
  boolean hasTradeType();
  /**
   * @return The tradeType.
   */
  String getTradeType();
  /**
   * @return The bytes for tradeType.
   */
  com.google.protobuf.ByteString
  getTradeTypeBytes();

  /**
   * @return Whether the matchId field is set.
   */
  boolean hasMatchId();
  /**
   * @return The matchId.
   */
  String getMatchId();
  /**
   * @return The bytes for matchId.
   */
  com.google.protobuf.ByteString
  getMatchIdBytes();

  /**
   * @return Whether the agreementTimeUtc field is set.
   */
  boolean hasAgreementTimeUtc();
  /**
   * @return The agreementTimeUtc.
   */
  TimestampProto$Timestamp getAgreementTimeUtc();
}
