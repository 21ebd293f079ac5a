package com.gartelix.webapi2;

public interface MarketData2$RFQReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
  boolean hasClientRequestId();
  int getClientRequestId();
  boolean hasExchangeRequestId();
  java.lang.String getExchangeRequestId();
  com.google.protobuf.ByteString getExchangeRequestIdBytes();
  boolean hasStatusCode();
  int getStatusCode();
  boolean hasDetails();
  Shared1$Text getDetails();
  boolean hasEffectiveRegulatoryAlgorithmId();
  int getEffectiveRegulatoryAlgorithmId();
}
