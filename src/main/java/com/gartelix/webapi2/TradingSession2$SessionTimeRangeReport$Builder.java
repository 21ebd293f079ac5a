package com.gartelix.webapi2;

public final class TradingSession2$SessionTimeRangeReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradingSession2$SessionTimeRangeReport, TradingSession2$SessionTimeRangeReport$Builder> implements
    TradingSession2$SessionTimeRangeReportOrBuilder {
  // Construct using TradingSession2$SessionTimeRangeReport.newBuilder()
  TradingSession2$SessionTimeRangeReport$Builder() {
    super(TradingSession2$SessionTimeRangeReport.DEFAULT_INSTANCE);
  }
}
