package com.gartelix.webapi2;

public final class TradingAccount2$CurrencyRatesRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradingAccount2$CurrencyRatesRequest, TradingAccount2$CurrencyRatesRequest$Builder> implements
    TradingAccount2$CurrencyRatesRequestOrBuilder {
  // Construct using TradingAccount2$CurrencyRatesRequest.newBuilder()
  TradingAccount2$CurrencyRatesRequest$Builder() {
    super(TradingAccount2$CurrencyRatesRequest.DEFAULT_INSTANCE);
  }
}
