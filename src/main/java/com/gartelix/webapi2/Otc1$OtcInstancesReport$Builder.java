package com.gartelix.webapi2;

public final class Otc1$OtcInstancesReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Otc1$OtcInstancesReport, Otc1$OtcInstancesReport$Builder> implements
    Otc1$OtcInstancesReportOrBuilder {
  // Construct using Otc1$OtcInstancesReport.newBuilder()
  Otc1$OtcInstancesReport$Builder() {
    super(Otc1$OtcInstancesReport.DEFAULT_INSTANCE);
  }
}
