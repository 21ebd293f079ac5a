package com.gartelix.webapi2;

/**
 * Read-only view shared by the timestamp message and its builder.
 */
public interface TimestampProto$TimestampOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasSeconds();
  long getSeconds();

  boolean hasNanos();
  int getNanos();
}
