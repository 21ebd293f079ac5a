package com.gartelix.webapi2;

/**
 * Read-only view shared by the time bar request message and its builder.
 */
public interface Historical2$TimeBarRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasRequestId();
  int getRequestId();

  boolean hasTimeBarParameters();
  Historical2$TimeBarParameters getTimeBarParameters();

  boolean hasRequestType();
  int getRequestType();
}
