package com.gartelix.webapi2;

public final class ApiLimit2$ApiLimitReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      ApiLimit2$ApiLimitReport, ApiLimit2$ApiLimitReport$Builder> implements
    ApiLimit2$ApiLimitReportOrBuilder {
  // Construct using ApiLimit2$ApiLimitReport.newBuilder()
  ApiLimit2$ApiLimitReport$Builder() {
    super(ApiLimit2$ApiLimitReport.DEFAULT_INSTANCE);
  }
}
