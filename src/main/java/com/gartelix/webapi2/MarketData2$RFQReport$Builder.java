package com.gartelix.webapi2;

public final class MarketData2$RFQReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      MarketData2$RFQReport, MarketData2$RFQReport$Builder> implements
    MarketData2$RFQReportOrBuilder {
  // Construct using MarketData2$RFQReport.newBuilder()
  MarketData2$RFQReport$Builder() {
    super(MarketData2$RFQReport.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasClientRequestId() {
    return instance.hasClientRequestId();
  }

  @java.lang.Override
  public int getClientRequestId() {
    return instance.getClientRequestId();
  }

  @java.lang.Override
  public boolean hasExchangeRequestId() {
    return instance.hasExchangeRequestId();
  }

  @java.lang.Override
  public java.lang.String getExchangeRequestId() {
    return instance.getExchangeRequestId();
  }

  @java.lang.Override
  public com.google.protobuf.ByteString getExchangeRequestIdBytes() {
    return instance.getExchangeRequestIdBytes();
  }

  @java.lang.Override
  public boolean hasStatusCode() {
    return instance.hasStatusCode();
  }

  @java.lang.Override
  public int getStatusCode() {
    return instance.getStatusCode();
  }

  @java.lang.Override
  public boolean hasDetails() {
    return instance.hasDetails();
  }

  @java.lang.Override
  public Shared1$Text getDetails() {
    return instance.getDetails();
  }

  @java.lang.Override
  public boolean hasEffectiveRegulatoryAlgorithmId() {
    return instance.hasEffectiveRegulatoryAlgorithmId();
  }

  @java.lang.Override
  public int getEffectiveRegulatoryAlgorithmId() {
    return instance.getEffectiveRegulatoryAlgorithmId();
  }
}
