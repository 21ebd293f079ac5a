package com.gartelix.webapi2;

/**
 * Read-only view shared by the time and sales request message and its builder.
 */
public interface Historical2$TimeAndSalesRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasRequestId();
  int getRequestId();

  boolean hasTimeAndSalesParameters();
  Historical2$TimeAndSalesParameters getTimeAndSalesParameters();

  boolean hasRequestType();
  int getRequestType();
}
