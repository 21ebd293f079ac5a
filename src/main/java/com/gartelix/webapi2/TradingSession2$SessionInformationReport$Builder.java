package com.gartelix.webapi2;

public final class TradingSession2$SessionInformationReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradingSession2$SessionInformationReport, TradingSession2$SessionInformationReport$Builder> implements
    TradingSession2$SessionInformationReportOrBuilder {
  // Construct using TradingSession2$SessionInformationReport.newBuilder()
  TradingSession2$SessionInformationReport$Builder() {
    super(TradingSession2$SessionInformationReport.DEFAULT_INSTANCE);
  }
}
