package com.gartelix.webapi2;

/**
 * Read-only view shared by the purchase and sales group message and its builder.
 */
public interface TradeRouting2$PurchaseAndSalesGroupOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasId();
  long getId();

  boolean hasRealizedProfitLoss();
  double getRealizedProfitLoss();

  java.util.List<TradeRouting2$MatchedTrade> getMatchedTradesList();
  int getMatchedTradesCount();
  TradeRouting2$MatchedTrade getMatchedTrades(int index);
}
