package com.gartelix.webapi2;

public final class TradingAccount2$SalesSeries$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradingAccount2$SalesSeries, TradingAccount2$SalesSeries$Builder> implements
    TradingAccount2$SalesSeriesOrBuilder {
  // Construct using TradingAccount2$SalesSeries.newBuilder()
  TradingAccount2$SalesSeries$Builder() {
    super(TradingAccount2$SalesSeries.DEFAULT_INSTANCE);
  }
}
