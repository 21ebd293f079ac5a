package com.gartelix.webapi2;

public final class TradeRouting2$HistoricalOrdersReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradeRouting2$HistoricalOrdersReport, TradeRouting2$HistoricalOrdersReport$Builder> implements
    TradeRouting2$HistoricalOrdersReportOrBuilder {
  // Construct using TradeRouting2$HistoricalOrdersReport.newBuilder()
  TradeRouting2$HistoricalOrdersReport$Builder() {
    super(TradeRouting2$HistoricalOrdersReport.DEFAULT_INSTANCE);
  }
}
