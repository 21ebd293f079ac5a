package com.gartelix.webapi2;

public final class Historical2$TimeAndSalesRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Historical2$TimeAndSalesRequest, Historical2$TimeAndSalesRequest$Builder> implements
    Historical2$TimeAndSalesRequestOrBuilder {
  // Construct using Historical2$TimeAndSalesRequest.newBuilder()
  Historical2$TimeAndSalesRequest$Builder() {
    super(Historical2$TimeAndSalesRequest.DEFAULT_INSTANCE);
  }
}
