package com.gartelix.webapi2;

public final class Historical2$TimeBarRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Historical2$TimeBarRequest, Historical2$TimeBarRequest$Builder> implements
    Historical2$TimeBarRequestOrBuilder {
  // Construct using Historical2$TimeBarRequest.newBuilder()
  Historical2$TimeBarRequest$Builder() {
    super(Historical2$TimeBarRequest.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasRequestId() {
    return instance.hasRequestId();
  }
  @java.lang.Override
  public int getRequestId() {
    return instance.getRequestId();
  }
  public Historical2$TimeBarRequest$Builder setRequestId(int value) {
    copyOnWrite();
    instance.setRequestId(value);
    return this;
  }
  public Historical2$TimeBarRequest$Builder clearRequestId() {
    copyOnWrite();
    instance.clearRequestId();
    return this;
  }

  @java.lang.Override
  public boolean hasTimeBarParameters() {
    return instance.hasTimeBarParameters();
  }
  @java.lang.Override
  public Historical2$TimeBarParameters getTimeBarParameters() {
    return instance.getTimeBarParameters();
  }
  public Historical2$TimeBarRequest$Builder setTimeBarParameters(Historical2$TimeBarParameters value) {
    copyOnWrite();
    instance.setTimeBarParameters(value);
    return this;
  }
  public Historical2$TimeBarRequest$Builder setTimeBarParameters(Historical2$TimeBarParameters$Builder builderForValue) {
    copyOnWrite();
    instance.setTimeBarParameters(builderForValue.build());
    return this;
  }
  public Historical2$TimeBarRequest$Builder mergeTimeBarParameters(Historical2$TimeBarParameters value) {
    copyOnWrite();
    instance.mergeTimeBarParameters(value);
    return this;
  }
  public Historical2$TimeBarRequest$Builder clearTimeBarParameters() {
    copyOnWrite();
    instance.clearTimeBarParameters();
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
  public Historical2$TimeBarRequest$Builder setRequestType(int value) {
    copyOnWrite();
    instance.setRequestType(value);
    return this;
  }
  public Historical2$TimeBarRequest$Builder clearRequestType() {
    copyOnWrite();
    instance.clearRequestType();
    return this;
  }
}
