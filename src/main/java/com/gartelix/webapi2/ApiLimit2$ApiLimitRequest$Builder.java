package com.gartelix.webapi2;

public final class ApiLimit2$ApiLimitRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      ApiLimit2$ApiLimitRequest, ApiLimit2$ApiLimitRequest$Builder> implements
    ApiLimit2$ApiLimitRequestOrBuilder {
  // Construct using ApiLimit2$ApiLimitRequest.newBuilder()
  ApiLimit2$ApiLimitRequest$Builder() {
    super(ApiLimit2$ApiLimitRequest.DEFAULT_INSTANCE);
  }
}
