package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import java.util.List;

public final class Historical2$NonTimedBarRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Historical2$NonTimedBarRequest, Historical2$NonTimedBarRequest$Builder> implements
    Historical2$NonTimedBarRequestOrBuilder {
  // Construct using Historical2$NonTimedBarRequest.newBuilder()
  Historical2$NonTimedBarRequest$Builder() {
    super(Historical2$NonTimedBarRequest.DEFAULT_INSTANCE);
  }
}
