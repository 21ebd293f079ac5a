package com.gartelix.webapi2;

public final class Historical2$TimeBarRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Historical2$TimeBarRequest, Historical2$TimeBarRequest$Builder> implements
    Historical2$TimeBarRequestOrBuilder {
  // Construct using Historical2$TimeBarRequest.newBuilder()
  Historical2$TimeBarRequest$Builder() {
    super(Historical2$TimeBarRequest.DEFAULT_INSTANCE);
  }
}
