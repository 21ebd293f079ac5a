package com.gartelix.webapi2;

/**
 * Read-only view shared by the last statement balances report message and its builder.
 */
public interface TradingAccount2$LastStatementBalancesReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  java.util.List<TradingAccount2$Balance> getBalancesList();
  int getBalancesCount();
  TradingAccount2$Balance getBalances(int index);
}
