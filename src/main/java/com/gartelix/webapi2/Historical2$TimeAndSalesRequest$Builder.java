package com.gartelix.webapi2;

public final class Historical2$TimeAndSalesRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Historical2$TimeAndSalesRequest, Historical2$TimeAndSalesRequest$Builder> implements
    Historical2$TimeAndSalesRequestOrBuilder {
  // Construct using Historical2$TimeAndSalesRequest.newBuilder()
  Historical2$TimeAndSalesRequest$Builder() {
    super(Historical2$TimeAndSalesRequest.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasRequestId() {
    return instance.hasRequestId();
  }
  @java.lang.Override
  public int getRequestId() {
    return instance.getRequestId();
  }
  public Historical2$TimeAndSalesRequest$Builder setRequestId(int value) {
    copyOnWrite();
    instance.setRequestId(value);
    return this;
  }
  public Historical2$TimeAndSalesRequest$Builder clearRequestId() {
    copyOnWrite();
    instance.clearRequestId();
    return this;
  }

  @java.lang.Override
  public boolean hasTimeAndSalesParameters() {
    return instance.hasTimeAndSalesParameters();
  }
  @java.lang.Override
  public Historical2$TimeAndSalesParameters getTimeAndSalesParameters() {
    return instance.getTimeAndSalesParameters();
  }
  public Historical2$TimeAndSalesRequest$Builder setTimeAndSalesParameters(Historical2$TimeAndSalesParameters value) {
    copyOnWrite();
    instance.setTimeAndSalesParameters(value);
    return this;
  }
  public Historical2$TimeAndSalesRequest$Builder setTimeAndSalesParameters(Historical2$TimeAndSalesParameters$Builder builderForValue) {
    copyOnWrite();
    instance.setTimeAndSalesParameters(builderForValue.build());
    return this;
  }
  public Historical2$TimeAndSalesRequest$Builder mergeTimeAndSalesParameters(Historical2$TimeAndSalesParameters value) {
    copyOnWrite();
    instance.mergeTimeAndSalesParameters(value);
    return this;
  }
  public Historical2$TimeAndSalesRequest$Builder clearTimeAndSalesParameters() {
    copyOnWrite();
    instance.clearTimeAndSalesParameters();
    return this;
  }

  @java.lang.Override
  public boolean hasRequestType() {
    return instance.hasRequestType();
  }
  @java.lang.Override
  public int getRequestType() {
    return instance.getRequestType();
  }
  public Historical2$TimeAndSalesRequest$Builder setRequestType(int value) {
    copyOnWrite();
    instance.setRequestType(value);
    return this;
  }
  public Historical2$TimeAndSalesRequest$Builder clearRequestType() {
    copyOnWrite();
    instance.clearRequestType();
    return this;
  }
}
