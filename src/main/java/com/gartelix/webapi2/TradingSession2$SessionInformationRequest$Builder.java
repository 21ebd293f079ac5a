package com.gartelix.webapi2;

public final class TradingSession2$SessionInformationRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradingSession2$SessionInformationRequest, TradingSession2$SessionInformationRequest$Builder> implements
    TradingSession2$SessionInformationRequestOrBuilder {
  // Construct using TradingSession2$SessionInformationRequest.newBuilder()
  TradingSession2$SessionInformationRequest$Builder() {
    super(TradingSession2$SessionInformationRequest.DEFAULT_INSTANCE);
  }
}
