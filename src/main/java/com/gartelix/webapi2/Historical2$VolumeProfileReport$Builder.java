package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Builder for VolumeProfileReport in the protobuf-lite style: every read delegates to the wrapped
 * message instance, and every mutator first calls copyOnWrite so a message already returned by
 * build() is never changed by later edits.
 */
public final class Historical2$VolumeProfileReport$Builder
    extends Builder<Historical2$VolumeProfileReport, Historical2$VolumeProfileReport$Builder>
    implements Historical2$VolumeProfileReportOrBuilder
{
  Historical2$VolumeProfileReport$Builder()
  {
    // Starts from the shared default instance; the first mutator replaces it with a private copy,
    // so the default itself is never written.
    super(Historical2$VolumeProfileReport.DEFAULT_INSTANCE);
  }

  @Override
  public boolean hasRequestId()
  {
    return ((Historical2$VolumeProfileReport) instance).hasRequestId();
  }

  @Override
  public int getRequestId()
  {
    return ((Historical2$VolumeProfileReport) instance).getRequestId();
  }

  public Historical2$VolumeProfileReport$Builder setRequestId(int paramInt)
  {
    // copyOnWrite must come before the write; writing straight into instance could alter a message
    // that was built and handed out earlier.
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).setRequestId(paramInt);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder clearRequestId()
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).clearRequestId();
    return this;
  }

  @Override
  public boolean hasResultCode()
  {
    return ((Historical2$VolumeProfileReport) instance).hasResultCode();
  }

  @Override
  public int getResultCode()
  {
    return ((Historical2$VolumeProfileReport) instance).getResultCode();
  }

  public Historical2$VolumeProfileReport$Builder setResultCode(int paramInt)
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).setResultCode(paramInt);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder clearResultCode()
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).clearResultCode();
    return this;
  }

  @Override
  public List getVolumeProfileItemsList()
  {
    // Wrapped read-only so callers cannot bypass copyOnWrite by editing the returned list; changes
    // must go through the add, set and remove methods.
    return Collections.unmodifiableList(
        ((Historical2$VolumeProfileReport) instance).getVolumeProfileItemsList());
  }

  @Override
  public int getVolumeProfileItemsCount()
  {
    return ((Historical2$VolumeProfileReport) instance).getVolumeProfileItemsCount();
  }

  @Override
  public Historical2$VolumeProfileItem getVolumeProfileItems(int paramInt)
  {
    // Index must be within 0 to count minus one; the lookup is delegated unchanged to the message
    // list.
    return ((Historical2$VolumeProfileReport) instance).getVolumeProfileItems(paramInt);
  }

  public Historical2$VolumeProfileReport$Builder setVolumeProfileItems(int paramInt,
      Historical2$VolumeProfileItem paramVolumeProfileItem)
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).setVolumeProfileItems(paramInt, paramVolumeProfileItem);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder setVolumeProfileItems(int paramInt,
      Historical2$VolumeProfileItem$Builder paramBuilder)
  {
    // The nested builder is built at call time, so later edits to that builder do not reach this
    // report.
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).setVolumeProfileItems(paramInt,
        (Historical2$VolumeProfileItem) paramBuilder.build());
    return this;
  }

  public Historical2$VolumeProfileReport$Builder addVolumeProfileItems(Historical2$VolumeProfileItem paramVolumeProfileItem)
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).addVolumeProfileItems(paramVolumeProfileItem);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder addVolumeProfileItems(int paramInt,
      Historical2$VolumeProfileItem paramVolumeProfileItem)
  {
    // Inserts at the given position, shifting later items up by one; for example, inserting at 1
    // into three items leaves four with the old item 1 now at 2.
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).addVolumeProfileItems(paramInt, paramVolumeProfileItem);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder addVolumeProfileItems(
      Historical2$VolumeProfileItem$Builder paramBuilder)
  {
    // Same snapshot rule as the indexed setter: the item is taken from build() now, not linked to
    // the builder.
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).addVolumeProfileItems(
        (Historical2$VolumeProfileItem) paramBuilder.build());
    return this;
  }

  public Historical2$VolumeProfileReport$Builder addVolumeProfileItems(int paramInt,
      Historical2$VolumeProfileItem$Builder paramBuilder)
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).addVolumeProfileItems(paramInt,
        (Historical2$VolumeProfileItem) paramBuilder.build());
    return this;
  }

  public Historical2$VolumeProfileReport$Builder addAllVolumeProfileItems(
      Iterable paramIterable)
  {
    // Appends every element of the iterable in iteration order after the existing items; an empty
    // iterable adds nothing.
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).addAllVolumeProfileItems(paramIterable);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder clearVolumeProfileItems()
  {
    // Empties the item list; the count afterwards is 0.
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).clearVolumeProfileItems();
    return this;
  }

  public Historical2$VolumeProfileReport$Builder removeVolumeProfileItems(int paramInt)
  {
    // Removing shifts later items down by one, so indexes captured before the call may point at
    // different items afterwards.
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).removeVolumeProfileItems(paramInt);
    return this;
  }

  @Override
  public boolean hasLastQuotesCumulativeStatistics()
  {
    return ((Historical2$VolumeProfileReport) instance).hasLastQuotesCumulativeStatistics();
  }

  @Override
  public Historical2$VolumeProfileLastQuotesCumulativeStatistics getLastQuotesCumulativeStatistics()
  {
    // The getter delegates unchanged; whether it is set is reported separately by
    // hasLastQuotesCumulativeStatistics.
    return ((Historical2$VolumeProfileReport) instance).getLastQuotesCumulativeStatistics();
  }

  public Historical2$VolumeProfileReport$Builder setLastQuotesCumulativeStatistics(
      Historical2$VolumeProfileLastQuotesCumulativeStatistics paramVolumeProfileLastQuotesCumulativeStatistics)
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).setLastQuotesCumulativeStatistics(paramVolumeProfileLastQuotesCumulativeStatistics);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder setLastQuotesCumulativeStatistics(
      Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder paramBuilder)
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).setLastQuotesCumulativeStatistics(
        (Historical2$VolumeProfileLastQuotesCumulativeStatistics) paramBuilder.build());
    return this;
  }

  public Historical2$VolumeProfileReport$Builder mergeLastQuotesCumulativeStatistics(
      Historical2$VolumeProfileLastQuotesCumulativeStatistics paramVolumeProfileLastQuotesCumulativeStatistics)
  {
    // Merges into any statistics already present rather than replacing them as the setters do.
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).mergeLastQuotesCumulativeStatistics(paramVolumeProfileLastQuotesCumulativeStatistics);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder clearLastQuotesCumulativeStatistics()
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).clearLastQuotesCumulativeStatistics();
    return this;
  }

  @Override
  public boolean hasUpToUtcTime()
  {
    return ((Historical2$VolumeProfileReport) instance).hasUpToUtcTime();
  }

  @Override
  public long getUpToUtcTime()
  {
    // Paired with hasUpToUtcTime, since the getter alone cannot tell an unset field from a set
    // one.
    return ((Historical2$VolumeProfileReport) instance).getUpToUtcTime();
  }

  public Historical2$VolumeProfileReport$Builder setUpToUtcTime(long paramLong)
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).setUpToUtcTime(paramLong);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder clearUpToUtcTime()
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).clearUpToUtcTime();
    return this;
  }

  @Override
  public boolean hasTextMessage()
  {
    return ((Historical2$VolumeProfileReport) instance).hasTextMessage();
  }

  @Override
  public String getTextMessage()
  {
    return ((Historical2$VolumeProfileReport) instance).getTextMessage();
  }

  @Override
  public ByteString getTextMessageBytes()
  {
    // Same text as getTextMessage, returned as bytes.
    return ((Historical2$VolumeProfileReport) instance).getTextMessageBytes();
  }

  public Historical2$VolumeProfileReport$Builder setTextMessage(String paramString)
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).setTextMessage(paramString);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder clearTextMessage()
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).clearTextMessage();
    return this;
  }

  /**
   * Sets the text from raw bytes and is the counterpart of getTextMessageBytes.
   */
  public Historical2$VolumeProfileReport$Builder setTextMessageBytes(ByteString paramByteString)
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).setTextMessageBytes(paramByteString);
    return this;
  }

  @Override
  public boolean hasTruncated()
  {
    return ((Historical2$VolumeProfileReport) instance).hasTruncated();
  }

  @Override
  public boolean getTruncated()
  {
    // Paired with hasTruncated, since false alone does not show whether the field was set.
    return ((Historical2$VolumeProfileReport) instance).getTruncated();
  }

  public Historical2$VolumeProfileReport$Builder setTruncated(boolean paramBoolean)
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).setTruncated(paramBoolean);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder clearTruncated()
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).clearTruncated();
    return this;
  }

  @Override
  public boolean hasIsReportComplete()
  {
    return ((Historical2$VolumeProfileReport) instance).hasIsReportComplete();
  }

  @Override
  public boolean getIsReportComplete()
  {
    // Paired with hasIsReportComplete, since false alone does not show whether the field was set.
    return ((Historical2$VolumeProfileReport) instance).getIsReportComplete();
  }

  public Historical2$VolumeProfileReport$Builder setIsReportComplete(boolean paramBoolean)
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).setIsReportComplete(paramBoolean);
    return this;
  }

  public Historical2$VolumeProfileReport$Builder clearIsReportComplete()
  {
    copyOnWrite();
    ((Historical2$VolumeProfileReport) instance).clearIsReportComplete();
    return this;
  }
}
