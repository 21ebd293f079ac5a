package com.gartelix.webapi2;

public final class TradingAccount2$SalesSeries$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradingAccount2$SalesSeries, TradingAccount2$SalesSeries$Builder> implements
    TradingAccount2$SalesSeriesOrBuilder {
  // Construct using TradingAccount2$SalesSeries.newBuilder()
  TradingAccount2$SalesSeries$Builder() {
    super(TradingAccount2$SalesSeries.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public java.util.List<TradingAccount2$Account> getAccountsList() {
    return java.util.Collections.unmodifiableList(instance.getAccountsList());
  }
  @java.lang.Override
  public int getAccountsCount() {
    return instance.getAccountsCount();
  }
  @java.lang.Override
  public TradingAccount2$Account getAccounts(int index) {
    return instance.getAccounts(index);
  }
  public TradingAccount2$SalesSeries$Builder setAccounts(int index, TradingAccount2$Account value) {
    copyOnWrite();
    instance.setAccounts(index, value);
    return this;
  }
  public TradingAccount2$SalesSeries$Builder addAccounts(TradingAccount2$Account value) {
    copyOnWrite();
    instance.addAccounts(value);
    return this;
  }
  public TradingAccount2$SalesSeries$Builder addAccounts(TradingAccount2$Account$Builder builderForValue) {
    copyOnWrite();
    instance.addAccounts((TradingAccount2$Account) builderForValue.build());
    return this;
  }
  public TradingAccount2$SalesSeries$Builder addAllAccounts(java.lang.Iterable<? extends TradingAccount2$Account> values) {
    copyOnWrite();
    instance.addAllAccounts(values);
    return this;
  }
  public TradingAccount2$SalesSeries$Builder clearAccounts() {
    copyOnWrite();
    instance.clearAccounts();
    return this;
  }
}
