package com.gartelix.webapi2;

public final class TimestampProto$Timestamp$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TimestampProto$Timestamp, TimestampProto$Timestamp$Builder> implements
    TimestampProto$TimestampOrBuilder {
  // Construct using TimestampProto$Timestamp.newBuilder()
  TimestampProto$Timestamp$Builder() {
    super(TimestampProto$Timestamp.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasSeconds() {
    return instance.hasSeconds();
  }
  @java.lang.Override
  public long getSeconds() {
    return instance.getSeconds();
  }
  public TimestampProto$Timestamp$Builder setSeconds(long value) {
    copyOnWrite();
    instance.setSeconds(value);
    return this;
  }
  public TimestampProto$Timestamp$Builder clearSeconds() {
    copyOnWrite();
    instance.clearSeconds();
    return this;
  }

  @java.lang.Override
  public boolean hasNanos() {
    return instance.hasNanos();
  }
  @java.lang.Override
  public int getNanos() {
    return instance.getNanos();
  }
  public TimestampProto$Timestamp$Builder setNanos(int value) {
    copyOnWrite();
    instance.setNanos(value);
    return this;
  }
  public TimestampProto$Timestamp$Builder clearNanos() {
    copyOnWrite();
    instance.clearNanos();
    return this;
  }
}
