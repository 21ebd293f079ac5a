package com.gartelix.webapi2;

public final class TradingAccount2$CurrencyRatesReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradingAccount2$CurrencyRatesReport, TradingAccount2$CurrencyRatesReport$Builder> implements
    TradingAccount2$CurrencyRatesReportOrBuilder {
  // Construct using TradingAccount2$CurrencyRatesReport.newBuilder()
  TradingAccount2$CurrencyRatesReport$Builder() {
    super(TradingAccount2$CurrencyRatesReport.DEFAULT_INSTANCE);
  }
}
