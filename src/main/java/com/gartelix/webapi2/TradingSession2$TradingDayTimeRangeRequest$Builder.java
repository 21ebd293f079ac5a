package com.gartelix.webapi2;

public final class TradingSession2$TradingDayTimeRangeRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradingSession2$TradingDayTimeRangeRequest, TradingSession2$TradingDayTimeRangeRequest$Builder> implements
    TradingSession2$TradingDayTimeRangeRequestOrBuilder {
  // Construct using TradingSession2$TradingDayTimeRangeRequest.newBuilder()
  TradingSession2$TradingDayTimeRangeRequest$Builder() {
    super(TradingSession2$TradingDayTimeRangeRequest.DEFAULT_INSTANCE);
  }
}
