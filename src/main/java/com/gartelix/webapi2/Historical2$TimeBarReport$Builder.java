/*
 * Builds Historical2$TimeBarReport messages by holding a message instance and forwarding every
 * read and write to it. Each setter, adder, remover, merger and clearer first calls copyOnWrite,
 * so a message already returned by build keeps its values; getters skip that step. Each singular
 * field has a presence bit in the message, so hasX stays true after a field is set to its default
 * until the matching clear runs.
 */
package com.gartelix.webapi2;

public  final class Historical2$TimeBarReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Historical2$TimeBarReport, Historical2$TimeBarReport$Builder> implements
    Historical2$TimeBarReportOrBuilder {
  /**
   * Starts from the shared default instance; copyOnWrite gives the builder its own copy before the
   * first write, leaving the default untouched.
   */
  Historical2$TimeBarReport$Builder() {
    super(Historical2$TimeBarReport.DEFAULT_INSTANCE);
  }


  /**
   * Tells a zero that was set from one never set: setRequestId(0) makes this true while
   * getRequestId still returns 0, and clearRequestId makes it false again.
   */
  @java.lang.Override
  public boolean hasRequestId() {
    return instance.hasRequestId();
  }
  @java.lang.Override
  public int getRequestId() {
    return instance.getRequestId();
  }
  public Historical2$TimeBarReport$Builder setRequestId(int value) {
    copyOnWrite();
    instance.setRequestId(value);
    return this;
  }
  public Historical2$TimeBarReport$Builder clearRequestId() {
    copyOnWrite();
    instance.clearRequestId();
    return this;
  }

  @java.lang.Override
  public boolean hasStatusCode() {
    return instance.hasStatusCode();
  }
  @java.lang.Override
  public int getStatusCode() {
    return instance.getStatusCode();
  }
  public Historical2$TimeBarReport$Builder setStatusCode(int value) {
    copyOnWrite();
    instance.setStatusCode(value);
    return this;
  }
  public Historical2$TimeBarReport$Builder clearStatusCode() {
    copyOnWrite();
    instance.clearStatusCode();
    return this;
  }

  @java.lang.Override
  public java.util.List<Historical2$TimeBar> getTimeBarsList() {
    // Wraps the message's list read-only, so bars can only change through the methods below, which
    // call copyOnWrite first.
    return java.util.Collections.unmodifiableList(
        instance.getTimeBarsList());
  }
  @java.lang.Override
  public int getTimeBarsCount() {
    return instance.getTimeBarsCount();
  }
  @java.lang.Override
  public Historical2$TimeBar getTimeBars(int index) {
    return instance.getTimeBars(index);
  }
  /**
   * Throws NullPointerException for a null value, because the message calls value.getClass(). The
   * index must name an existing bar, from 0 to getTimeBarsCount() - 1.
   */
  public Historical2$TimeBarReport$Builder setTimeBars(
      int index, Historical2$TimeBar value) {
    copyOnWrite();
    instance.setTimeBars(index, value);
    return this;
  }
  /**
   * The nested builder is built here, so later edits to builderForValue do not reach the stored
   * bar.
   */
  public Historical2$TimeBarReport$Builder setTimeBars(
      int index, Historical2$TimeBar$Builder builderForValue) {
    copyOnWrite();
    instance.setTimeBars(index,
        builderForValue.build());
    return this;
  }
  public Historical2$TimeBarReport$Builder addTimeBars(Historical2$TimeBar value) {
    copyOnWrite();
    instance.addTimeBars(value);
    return this;
  }
  /**
   * Inserts and shifts later bars up; with 3 bars, index 3 appends and index 1 makes the value the
   * second bar.
   */
  public Historical2$TimeBarReport$Builder addTimeBars(
      int index, Historical2$TimeBar value) {
    copyOnWrite();
    instance.addTimeBars(index, value);
    return this;
  }
  public Historical2$TimeBarReport$Builder addTimeBars(
      Historical2$TimeBar$Builder builderForValue) {
    copyOnWrite();
    instance.addTimeBars(builderForValue.build());
    return this;
  }
  public Historical2$TimeBarReport$Builder addTimeBars(
      int index, Historical2$TimeBar$Builder builderForValue) {
    copyOnWrite();
    instance.addTimeBars(index, builderForValue.build());
    return this;
  }
  /**
   * Appends in iteration order after the message has made its list mutable.
   */
  public Historical2$TimeBarReport$Builder addAllTimeBars(
      java.lang.Iterable<? extends Historical2$TimeBar> values) {
    copyOnWrite();
    instance.addAllTimeBars(values);
    return this;
  }
  /**
   * Swaps in an empty list rather than removing bars one by one.
   */
  public Historical2$TimeBarReport$Builder clearTimeBars() {
    copyOnWrite();
    instance.clearTimeBars();
    return this;
  }
  /**
   * Shifts later bars down; the index must be below getTimeBarsCount().
   */
  public Historical2$TimeBarReport$Builder removeTimeBars(int index) {
    copyOnWrite();
    instance.removeTimeBars(index);
    return this;
  }

  @java.lang.Override
  public boolean hasUpToUtcTime() {
    return instance.hasUpToUtcTime();
  }
  @java.lang.Override
  public long getUpToUtcTime() {
    return instance.getUpToUtcTime();
  }
  public Historical2$TimeBarReport$Builder setUpToUtcTime(long value) {
    copyOnWrite();
    instance.setUpToUtcTime(value);
    return this;
  }
  public Historical2$TimeBarReport$Builder clearUpToUtcTime() {
    copyOnWrite();
    instance.clearUpToUtcTime();
    return this;
  }

  @java.lang.Override
  public boolean hasIsReportComplete() {
    return instance.hasIsReportComplete();
  }
  /**
   * Returns true when the field was never set, because the message defaults it to true, unlike
   * truncated, which defaults to false.
   */
  @java.lang.Override
  public boolean getIsReportComplete() {
    return instance.getIsReportComplete();
  }
  public Historical2$TimeBarReport$Builder setIsReportComplete(boolean value) {
    copyOnWrite();
    instance.setIsReportComplete(value);
    return this;
  }
  public Historical2$TimeBarReport$Builder clearIsReportComplete() {
    copyOnWrite();
    instance.clearIsReportComplete();
    return this;
  }

  @java.lang.Override
  @java.lang.Deprecated
  public boolean hasTextMessage() {
    return instance.hasTextMessage();
  }
  @java.lang.Override
  @java.lang.Deprecated
  public java.lang.String getTextMessage() {
    return instance.getTextMessage();
  }
  @java.lang.Override
  @java.lang.Deprecated
  public com.google.protobuf.ByteString
      getTextMessageBytes() {
    return instance.getTextMessageBytes();
  }
  /**
   * The string is stored as given and is encoded to UTF-8 again on each getTextMessageBytes call.
   */
  @java.lang.Deprecated public Historical2$TimeBarReport$Builder setTextMessage(
      java.lang.String value) {
    copyOnWrite();
    instance.setTextMessage(value);
    return this;
  }
  @java.lang.Deprecated public Historical2$TimeBarReport$Builder clearTextMessage() {
    copyOnWrite();
    instance.clearTextMessage();
    return this;
  }
  /**
   * Decodes the bytes as UTF-8 and sets the same presence bit as setTextMessage.
   */
  @java.lang.Deprecated public Historical2$TimeBarReport$Builder setTextMessageBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setTextMessageBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasTruncated() {
    return instance.hasTruncated();
  }
  @java.lang.Override
  public boolean getTruncated() {
    return instance.getTruncated();
  }
  public Historical2$TimeBarReport$Builder setTruncated(boolean value) {
    copyOnWrite();
    instance.setTruncated(value);
    return this;
  }
  public Historical2$TimeBarReport$Builder clearTruncated() {
    copyOnWrite();
    instance.clearTruncated();
    return this;
  }

  @java.lang.Override
  public boolean hasDetails() {
    return instance.hasDetails();
  }
  /**
   * Never returns null. With no details set, it returns Shared1$Text's default instance, so use
   * hasDetails to tell an unset value from an empty one.
   */
  @java.lang.Override
  public Shared1$Text getDetails() {
    return instance.getDetails();
  }
  public Historical2$TimeBarReport$Builder setDetails(Shared1$Text value) {
    copyOnWrite();
    instance.setDetails(value);
    return this;
    }
  public Historical2$TimeBarReport$Builder setDetails(
      Shared1$Text$Builder builderForValue) {
    copyOnWrite();
    instance.setDetails(builderForValue.build());
    return this;
  }
  /**
   * hasDetails is true afterward even if value is the default instance.
   */
  public Historical2$TimeBarReport$Builder mergeDetails(Shared1$Text value) {
    copyOnWrite();
    instance.mergeDetails(value);
    return this;
  }
  /**
   * Nulls the field, so getDetails falls back to the default instance.
   */
  public Historical2$TimeBarReport$Builder clearDetails() {  copyOnWrite();
    instance.clearDetails();
    return this;
  }
}
