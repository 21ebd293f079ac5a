package com.gartelix.webapi2;

/**
 * Read-only view shared by the sales series message and its builder.
 */
public interface TradingAccount2$SalesSeriesOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  java.util.List<TradingAccount2$Account> getAccountsList();
  int getAccountsCount();
  TradingAccount2$Account getAccounts(int index);
}
