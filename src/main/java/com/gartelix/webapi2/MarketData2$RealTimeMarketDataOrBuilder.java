/*
 * Read-only view of the real-time market data message, shared by the message and its builder;
 * single fields get a has/get pair, and repeated fields get list, index and count accessors.
 */
package com.gartelix.webapi2;

import java.util.List;

public interface MarketData2$RealTimeMarketDataOrBuilder
    extends com.google.protobuf.GeneratedMessageLite.ExtendableMessageOrBuilder<
        MarketData2$RealTimeMarketData, MarketData2$RealTimeMarketData$Builder> {

  /**
   * getContractId returns 0 when unset, so check hasContractId to tell an unset id from 0.
   */
  boolean hasContractId();
  int getContractId();

  List<MarketData2$Quote> getQuotesList();
  MarketData2$Quote getQuotes(int index);
  int getQuotesCount();

  List<MarketData2$Quote> getCorrectionsList();
  MarketData2$Quote getCorrections(int index);
  int getCorrectionsCount();

  boolean hasIsSnapshot();
  boolean getIsSnapshot();

  boolean hasCollapsingLevel();
  int getCollapsingLevel();

  List<MarketData2$MarketValues> getMarketValuesList();
  MarketData2$MarketValues getMarketValues(int index);
  int getMarketValuesCount();

  boolean hasDetailedDom();
  /**
   * In the message class this returns the default instance, never null, when unset.
   */
  MarketData2$DetailedDOM getDetailedDom();

  List<MarketData2$RFQ> getRequestsForQuotationList();
  MarketData2$RFQ getRequestsForQuotation(int index);
  int getRequestsForQuotationCount();

  boolean hasMarketState();
  MarketData2$MarketState getMarketState();
}
