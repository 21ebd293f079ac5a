/*
 * Read-only accessors for a market data subscription, implemented by
 * MarketData2$MarketDataSubscription. Each field has a has/get pair: in that class the has method
 * tests the field's own bit in one shared presence bitmask, and the getter returns the stored
 * value, which is the field's default (zero, false or the constructor's initial string) while that
 * bit is clear.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.ExtendableMessageOrBuilder;

public interface MarketData2$MarketDataSubscriptionOrBuilder extends
    ExtendableMessageOrBuilder<MarketData2$MarketDataSubscription, MarketData2$MarketDataSubscription$Builder> {

  boolean hasContractId();
  int getContractId();

  boolean hasRequestId();
  int getRequestId();

  boolean hasLevel();
  int getLevel();

  boolean hasIncludePastMarketValues();
  boolean getIncludePastMarketValues();

  /**
   * Unlike the other numeric fields, this one is a 64-bit long.
   */
  boolean hasReserved1();
  long getReserved1();

  boolean hasIncludePastQuotes();
  boolean getIncludePastQuotes();

  boolean hasIncludeDiscretionaryQuotes();
  boolean getIncludeDiscretionaryQuotes();

  boolean hasIncludeSessionMarketValues();
  boolean getIncludeSessionMarketValues();

  boolean hasIncludeYields();
  boolean getIncludeYields();

  boolean hasIncludeSourcePrices();
  boolean getIncludeSourcePrices();

  boolean hasIncludeRequestsForQuotation();
  boolean getIncludeRequestsForQuotation();

  boolean hasIncludeTradeAttributes();
  boolean getIncludeTradeAttributes();

  boolean hasIncludeMarketState();
  boolean getIncludeMarketState();

  boolean hasContributorId();
  java.lang.String getContributorId();
  /**
   * In the message class, this encodes the current string as UTF-8 on each call.
   */
  com.google.protobuf.ByteString
      getContributorIdBytes();
}
