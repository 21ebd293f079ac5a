package com.gartelix.webapi2;

public final class TradingSession2$SessionTimeRangeRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradingSession2$SessionTimeRangeRequest, TradingSession2$SessionTimeRangeRequest$Builder> implements
    TradingSession2$SessionTimeRangeRequestOrBuilder {
  // Construct using TradingSession2$SessionTimeRangeRequest.newBuilder()
  TradingSession2$SessionTimeRangeRequest$Builder() {
    super(TradingSession2$SessionTimeRangeRequest.DEFAULT_INSTANCE);
  }
}
