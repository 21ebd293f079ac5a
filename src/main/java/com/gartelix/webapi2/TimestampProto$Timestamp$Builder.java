package com.gartelix.webapi2;

public final class TimestampProto$Timestamp$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TimestampProto$Timestamp, TimestampProto$Timestamp$Builder> implements
    TimestampProto$TimestampOrBuilder {
  // Construct using TimestampProto$Timestamp.newBuilder()
  TimestampProto$Timestamp$Builder() {
    super(TimestampProto$Timestamp.DEFAULT_INSTANCE);
  }
}
