package com.gartelix.webapi2;

public final class TradingSession2$TradingDayTimeRangeReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradingSession2$TradingDayTimeRangeReport, TradingSession2$TradingDayTimeRangeReport$Builder> implements
    TradingSession2$TradingDayTimeRangeReportOrBuilder {
  // Construct using TradingSession2$TradingDayTimeRangeReport.newBuilder()
  TradingSession2$TradingDayTimeRangeReport$Builder() {
    super(TradingSession2$TradingDayTimeRangeReport.DEFAULT_INSTANCE);
  }
}
