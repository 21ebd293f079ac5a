package com.gartelix.webapi2;

public final class TradingAccount2$LastStatementBalancesRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradingAccount2$LastStatementBalancesRequest, TradingAccount2$LastStatementBalancesRequest$Builder> implements
    TradingAccount2$LastStatementBalancesRequestOrBuilder {
  // Construct using TradingAccount2$LastStatementBalancesRequest.newBuilder()
  TradingAccount2$LastStatementBalancesRequest$Builder() {
    super(TradingAccount2$LastStatementBalancesRequest.DEFAULT_INSTANCE);
  }
}
