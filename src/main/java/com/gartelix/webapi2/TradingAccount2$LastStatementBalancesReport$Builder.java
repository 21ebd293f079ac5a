package com.gartelix.webapi2;

public final class TradingAccount2$LastStatementBalancesReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradingAccount2$LastStatementBalancesReport, TradingAccount2$LastStatementBalancesReport$Builder> implements
    TradingAccount2$LastStatementBalancesReportOrBuilder {
  // Construct using TradingAccount2$LastStatementBalancesReport.newBuilder()
  TradingAccount2$LastStatementBalancesReport$Builder() {
    super(TradingAccount2$LastStatementBalancesReport.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public java.util.List<TradingAccount2$Balance> getBalancesList() {
    return java.util.Collections.unmodifiableList(instance.getBalancesList());
  }
  @java.lang.Override
  public int getBalancesCount() {
    return instance.getBalancesCount();
  }
  @java.lang.Override
  public TradingAccount2$Balance getBalances(int index) {
    return instance.getBalances(index);
  }
  public TradingAccount2$LastStatementBalancesReport$Builder setBalances(int index, TradingAccount2$Balance value) {
    copyOnWrite();
    instance.setBalances(index, value);
    return this;
  }
  public TradingAccount2$LastStatementBalancesReport$Builder addBalances(TradingAccount2$Balance value) {
    copyOnWrite();
    instance.addBalances(value);
    return this;
  }
  public TradingAccount2$LastStatementBalancesReport$Builder addBalances(TradingAccount2$Balance$Builder builderForValue) {
    copyOnWrite();
    instance.addBalances(builderForValue.build());
    return this;
  }
  public TradingAccount2$LastStatementBalancesReport$Builder addAllBalances(java.lang.Iterable<? extends TradingAccount2$Balance> values) {
    copyOnWrite();
    instance.addAllBalances(values);
    return this;
  }
  public TradingAccount2$LastStatementBalancesReport$Builder clearBalances() {
    copyOnWrite();
    instance.clearBalances();
    return this;
  }
}
