package com.gartelix.webapi2;

public final class TradingAccount2$LastStatementBalancesReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradingAccount2$LastStatementBalancesReport, TradingAccount2$LastStatementBalancesReport$Builder> implements
    TradingAccount2$LastStatementBalancesReportOrBuilder {
  // Construct using TradingAccount2$LastStatementBalancesReport.newBuilder()
  TradingAccount2$LastStatementBalancesReport$Builder() {
    super(TradingAccount2$LastStatementBalancesReport.DEFAULT_INSTANCE);
  }
}
