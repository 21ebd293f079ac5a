package com.gartelix.webapi2;

/**
 * Read-only view shared by the brokerage message and its builder.
 */
public interface TradingAccount2$BrokerageOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasName();
  java.lang.String getName();
  com.google.protobuf.ByteString getNameBytes();

  java.util.List<TradingAccount2$SalesSeries> getSalesSeriesList();
  int getSalesSeriesCount();
  TradingAccount2$SalesSeries getSalesSeries(int index);
}
