package com.gartelix.webapi2;

public final class TradingAccount2$Brokerage$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradingAccount2$Brokerage, TradingAccount2$Brokerage$Builder> implements
    TradingAccount2$BrokerageOrBuilder {
  // Construct using TradingAccount2$Brokerage.newBuilder()
  TradingAccount2$Brokerage$Builder() {
    super(TradingAccount2$Brokerage.DEFAULT_INSTANCE);
  }
}
