/*
 * Read-only view shared by the time bar report and its builder, so code can read a finished report
 * or one still being built. Each singular field pairs a has check, true once the field is set,
 * with its getter.
 */
package com.gartelix.webapi2;

public  interface Historical2$TimeBarReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasRequestId();
  int getRequestId();

  boolean hasStatusCode();
  int getStatusCode();

  java.util.List<Historical2$TimeBar> 
      getTimeBarsList();
  Historical2$TimeBar getTimeBars(int index);
  int getTimeBarsCount();

  boolean hasUpToUtcTime();
  long getUpToUtcTime();

  boolean hasIsReportComplete();
  boolean getIsReportComplete();

  @java.lang.Deprecated boolean hasTextMessage();
  @java.lang.Deprecated java.lang.String getTextMessage();
  @java.lang.Deprecated com.google.protobuf.ByteString
      getTextMessageBytes();

  boolean hasTruncated();
  boolean getTruncated();

  boolean hasDetails();
  Shared1$Text getDetails();
}
