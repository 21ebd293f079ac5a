/*
 * Declares the read-only view of the market-data subscription status message, which that message
 * class implements. Each field comes as a has/get pair: has reports whether the field was set, and
 * get returns the stored value, or 0, false or an empty string when the field is unset.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.ExtendableMessageOrBuilder;

public interface MarketData2$MarketDataSubscriptionStatusOrBuilder extends
 ExtendableMessageOrBuilder {

 boolean hasContractId();
 int getContractId();

 boolean hasStatusCode();
 int getStatusCode();

 boolean hasLevel();
 int getLevel();

 boolean hasTextMessage();
 java.lang.String getTextMessage();
 /**
  * The message class builds a fresh UTF-8 ByteString from the stored string on every call.
  */
 com.google.protobuf.ByteString
 getTextMessageBytes();

 boolean hasReserved1();
 long getReserved1();

 boolean hasPastQuotesIncluded();
 boolean getPastQuotesIncluded();

 boolean hasDiscretionaryQuotesIncluded();
 boolean getDiscretionaryQuotesIncluded();

 boolean hasSessionMarketValuesIncluded();
 boolean getSessionMarketValuesIncluded();

 boolean hasYieldsIncluded();
 boolean getYieldsIncluded();

 boolean hasSourcePriceIncluded();
 boolean getSourcePriceIncluded();

 boolean hasRequestsForQuotationIncluded();
 boolean getRequestsForQuotationIncluded();

 boolean hasTradeAttributesIncluded();
 boolean getTradeAttributesIncluded();

 boolean hasMarketStateIncluded();
 boolean getMarketStateIncluded();

 boolean hasRequestId();
 int getRequestId();

 boolean hasContributorId();
 java.lang.String getContributorId();
 com.google.protobuf.ByteString
 getContributorIdBytes();
}
