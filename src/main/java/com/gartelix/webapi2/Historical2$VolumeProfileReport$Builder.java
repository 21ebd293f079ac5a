/*
 * Mutable builder for a volume profile report message: every getter reads straight from the
 * wrapped message instance, and every setter, adder, merger, remover or clearer first calls
 * copyOnWrite so the change goes to a private copy rather than to a message already handed out.
 * Each mutator returns the builder itself, so calls can be chained before build(). The report
 * holds a request id, an int result code, a repeated list of profile items, a cumulative
 * last-quotes statistics message, an up-to time, a text message and two boolean flags. Each of
 * these except the item list has a has/clear pair.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class Historical2$VolumeProfileReport$Builder
    extends Builder<Historical2$VolumeProfileReport, Historical2$VolumeProfileReport$Builder>
    implements Historical2$VolumeProfileReportOrBuilder
{
  /**
   * Callable only from this package; it starts from the shared default instance, which copyOnWrite
   * copies before the first change so the default itself is never altered.
   */
  Historical2$VolumeProfileReport$Builder()
  {
    super(Historical2$VolumeProfileReport.DEFAULT_INSTANCE);
  }

  @Override
  public boolean hasRequestId()
  {
    // Tells an explicitly set value apart from the default that getRequestId yields when the field
    // was never set.
    return instance.hasRequestId();
  }

  @Override
  public int getRequestId()
  {
    return instance.getRequestId();
  }

  public Historical2$VolumeProfileReport$Builder setRequestId(int paramInt)
  {
    // copyOnWrite must run before the mutation; without it the change could land in a message
    // already returned by build() or in the shared default instance.
    copyOnWrite();
    instance.setRequestId(paramInt);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder clearRequestId()
  {
    copyOnWrite();
    // After clearing, hasRequestId reports false again rather than reporting a set zero.
    instance.clearRequestId();
    return this;
  }

  @Override
  public boolean hasResultCode()
  {
    return instance.hasResultCode();
  }

  @Override
  public int getResultCode()
  {
    return instance.getResultCode();
  }

  /**
   * The code is stored as a plain int; ResultCode.forNumber maps it to a constant and gives null
   * for numbers it does not list, such as 1 or 102.
   */
  public Historical2$VolumeProfileReport$Builder setResultCode(int paramInt)
  {
    copyOnWrite();
    instance.setResultCode(paramInt);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder clearResultCode()
  {
    copyOnWrite();
    instance.clearResultCode();
    return this;
  }

  @Override
  public List getVolumeProfileItemsList()
  {
    // Wrapped read-only so callers cannot add or remove items behind copyOnWrite; changes must go
    // through the add, set and remove methods.
    return Collections.unmodifiableList(
        instance.getVolumeProfileItemsList());
  }

  @Override
  public int getVolumeProfileItemsCount()
  {
    return instance.getVolumeProfileItemsCount();
  }

  @Override
  public Historical2$VolumeProfileItem getVolumeProfileItems(int paramInt)
  {
    return instance.getVolumeProfileItems(paramInt);
  }

  /**
   * Replaces the item at an existing index without shifting the others, unlike the indexed
   * addVolumeProfileItems.
   */
  public Historical2$VolumeProfileReport$Builder setVolumeProfileItems(int paramInt,
      Historical2$VolumeProfileItem paramVolumeProfileItem)
  {
    copyOnWrite();
    instance.setVolumeProfileItems(paramInt, paramVolumeProfileItem);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder setVolumeProfileItems(int paramInt,
      Historical2$VolumeProfileItem$Builder paramBuilder)
  {
    copyOnWrite();
    // build() is called at this point, so later edits to the passed builder do not reach this
    // report.
    instance.setVolumeProfileItems(paramInt,
        paramBuilder.build());
    return this;
  }

  public Historical2$VolumeProfileReport$Builder addVolumeProfileItems(Historical2$VolumeProfileItem paramVolumeProfileItem)
  {
    copyOnWrite();
    instance.addVolumeProfileItems(paramVolumeProfileItem);
    return this;
  }

  /**
   * Inserts at the given position and shifts later items: with items [a, b], adding c at index 1
   * gives [a, c, b].
   */
  public Historical2$VolumeProfileReport$Builder addVolumeProfileItems(int paramInt,
      Historical2$VolumeProfileItem paramVolumeProfileItem)
  {
    copyOnWrite();
    instance.addVolumeProfileItems(paramInt, paramVolumeProfileItem);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder addVolumeProfileItems(
      Historical2$VolumeProfileItem$Builder paramBuilder)
  {
    copyOnWrite();
    instance.addVolumeProfileItems(
        paramBuilder.build());
    return this;
  }

  public Historical2$VolumeProfileReport$Builder addVolumeProfileItems(int paramInt,
      Historical2$VolumeProfileItem$Builder paramBuilder)
  {
    copyOnWrite();
    instance.addVolumeProfileItems(paramInt,
        paramBuilder.build());
    return this;
  }

  public Historical2$VolumeProfileReport$Builder addAllVolumeProfileItems(
      Iterable paramIterable)
  {
    copyOnWrite();
    // Appends every element after the items already present; it does not replace them.
    instance.addAllVolumeProfileItems(paramIterable);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder clearVolumeProfileItems()
  {
    copyOnWrite();
    instance.clearVolumeProfileItems();
    return this;
  }

  public Historical2$VolumeProfileReport$Builder removeVolumeProfileItems(int paramInt)
  {
    copyOnWrite();
    // Removes by index, so the items after it move down by one.
    instance.removeVolumeProfileItems(paramInt);
    return this;
  }

  @Override
  public boolean hasLastQuotesCumulativeStatistics()
  {
    return instance.hasLastQuotesCumulativeStatistics();
  }

  @Override
  public Historical2$VolumeProfileLastQuotesCumulativeStatistics getLastQuotesCumulativeStatistics()
  {
    return instance.getLastQuotesCumulativeStatistics();
  }

  public Historical2$VolumeProfileReport$Builder setLastQuotesCumulativeStatistics(
      Historical2$VolumeProfileLastQuotesCumulativeStatistics paramVolumeProfileLastQuotesCumulativeStatistics)
  {
    copyOnWrite();
    instance.setLastQuotesCumulativeStatistics(paramVolumeProfileLastQuotesCumulativeStatistics);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder setLastQuotesCumulativeStatistics(
      Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder paramBuilder)
  {
    copyOnWrite();
    instance.setLastQuotesCumulativeStatistics(
        paramBuilder.build());
    return this;
  }

  /**
   * Merges into any statistics already set instead of replacing them: fields set in the argument
   * override, fields left unset in it keep their current values.
   */
  public Historical2$VolumeProfileReport$Builder mergeLastQuotesCumulativeStatistics(
      Historical2$VolumeProfileLastQuotesCumulativeStatistics paramVolumeProfileLastQuotesCumulativeStatistics)
  {
    copyOnWrite();
    instance.mergeLastQuotesCumulativeStatistics(paramVolumeProfileLastQuotesCumulativeStatistics);
    return this;
  }

  /**
   * Leaves hasLastQuotesCumulativeStatistics false afterwards.
   */
  public Historical2$VolumeProfileReport$Builder clearLastQuotesCumulativeStatistics()
  {
    copyOnWrite();
    instance.clearLastQuotesCumulativeStatistics();
    return this;
  }

  @Override
  public boolean hasUpToUtcTime()
  {
    return instance.hasUpToUtcTime();
  }

  @Override
  public long getUpToUtcTime()
  {
    return instance.getUpToUtcTime();
  }

  public Historical2$VolumeProfileReport$Builder setUpToUtcTime(long paramLong)
  {
    copyOnWrite();
    instance.setUpToUtcTime(paramLong);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder clearUpToUtcTime()
  {
    copyOnWrite();
    instance.clearUpToUtcTime();
    return this;
  }

  @Override
  public boolean hasTextMessage()
  {
    return instance.hasTextMessage();
  }

  @Override
  public String getTextMessage()
  {
    return instance.getTextMessage();
  }

  @Override
  public ByteString getTextMessageBytes()
  {
    return instance.getTextMessageBytes();
  }

  public Historical2$VolumeProfileReport$Builder setTextMessage(String paramString)
  {
    copyOnWrite();
    instance.setTextMessage(paramString);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder clearTextMessage()
  {
    copyOnWrite();
    instance.clearTextMessage();
    return this;
  }

  /**
   * Sets the text from raw bytes; getTextMessage and getTextMessageBytes read the same field.
   */
  public Historical2$VolumeProfileReport$Builder setTextMessageBytes(ByteString paramByteString)
  {
    copyOnWrite();
    instance.setTextMessageBytes(paramByteString);
    return this;
  }

  @Override
  public boolean hasTruncated()
  {
    return instance.hasTruncated();
  }

  @Override
  public boolean getTruncated()
  {
    return instance.getTruncated();
  }

  /**
   * Setting false still marks the field as present, so hasTruncated returns true until
   * clearTruncated is called.
   */
  public Historical2$VolumeProfileReport$Builder setTruncated(boolean paramBoolean)
  {
    copyOnWrite();
    instance.setTruncated(paramBoolean);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder clearTruncated()
  {
    copyOnWrite();
    instance.clearTruncated();
    return this;
  }

  @Override
  public boolean hasIsReportComplete()
  {
    return instance.hasIsReportComplete();
  }

  @Override
  public boolean getIsReportComplete()
  {
    return instance.getIsReportComplete();
  }

  /**
   * As with truncated, false counts as set; only clearIsReportComplete makes hasIsReportComplete
   * false.
   */
  public Historical2$VolumeProfileReport$Builder setIsReportComplete(boolean paramBoolean)
  {
    copyOnWrite();
    instance.setIsReportComplete(paramBoolean);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder clearIsReportComplete()
  {
    copyOnWrite();
    instance.clearIsReportComplete();
    return this;
  }
}
