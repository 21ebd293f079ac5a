package com.gartelix.webapi2;

public final class MarketData2$AtTheMoneyStrikeReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      MarketData2$AtTheMoneyStrikeReport, MarketData2$AtTheMoneyStrikeReport$Builder> implements
    MarketData2$AtTheMoneyStrikeReportOrBuilder {
  // Construct using MarketData2$AtTheMoneyStrikeReport.newBuilder()
  MarketData2$AtTheMoneyStrikeReport$Builder() {
    super(MarketData2$AtTheMoneyStrikeReport.DEFAULT_INSTANCE);
  }
}
