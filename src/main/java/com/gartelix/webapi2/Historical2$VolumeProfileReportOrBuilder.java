/*
 * Declares the read accessors of the volume profile report, implemented by
 * Historical2$VolumeProfileReport; each has method reports a presence bit, while its getter still
 * yields a default when unset.
 */
package com.gartelix.webapi2;

public interface Historical2$VolumeProfileReportOrBuilder
        extends
                com.google.protobuf.MessageLiteOrBuilder {

    boolean hasRequestId();
    int getRequestId();

    boolean hasResultCode();
    int getResultCode();

    java.util.List<Historical2$VolumeProfileItem> getVolumeProfileItemsList();
    Historical2$VolumeProfileItem getVolumeProfileItems(int index);
    int getVolumeProfileItemsCount();

    boolean hasLastQuotesCumulativeStatistics();
    /**
     * Returns the shared default instance, not null, when unset.
     */
    Historical2$VolumeProfileLastQuotesCumulativeStatistics getLastQuotesCumulativeStatistics();

    boolean hasUpToUtcTime();
    long getUpToUtcTime();

    boolean hasTextMessage();
    String getTextMessage();
    com.google.protobuf.ByteString getTextMessageBytes();

    boolean hasTruncated();
    boolean getTruncated();

    boolean hasIsReportComplete();
    /**
     * Reads true when unset, since construction and clearing restore true.
     */
    boolean getIsReportComplete();
}
