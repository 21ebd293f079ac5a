/*
 * Read-only accessors for a non-timed bar report, implemented by the report message class, which
 * keeps each scalar field's presence as a bit in one int field. The scalar and details accessors
 * come as has/get pairs, and the five bar kinds come as repeated lists with list, index and count
 * accessors.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

public  interface Historical2$NonTimedBarReportOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * Getters return the stored value even when the field is unset, so check has first when zero
     * is a meaningful value.
     */
    boolean hasRequestId();
    int getRequestId();

    boolean hasStatusCode();
    int getStatusCode();

    boolean hasDetails();
    /**
     * The message class returns the default Text instance instead of null when details are unset.
     */
    com.gartelix.webapi2.Shared1$Text getDetails();

    boolean hasInvalidatedFromUtcTime();
    long getInvalidatedFromUtcTime();

    boolean hasInvalidatedToUtcTime();
    long getInvalidatedToUtcTime();

    boolean hasUpToUtcTime();
    long getUpToUtcTime();

    boolean hasTruncatedByBarCount();
    boolean getTruncatedByBarCount();

    boolean hasIsReportComplete();
    /**
     * Defaults to true when not set.
     */
    boolean getIsReportComplete();

    /**
     * Lists start empty, not null; indexed getters throw for an index outside zero to count minus
     * one.
     */
    java.util.List<com.gartelix.webapi2.Historical2$ConstantVolumeBar>
    getConstantVolumeBarsList();
    com.gartelix.webapi2.Historical2$ConstantVolumeBar getConstantVolumeBars(int index);
    int getConstantVolumeBarsCount();

    java.util.List<com.gartelix.webapi2.Historical2$PointAndFigureBar>
    getPointAndFigureBarsList();
    com.gartelix.webapi2.Historical2$PointAndFigureBar getPointAndFigureBars(int index);
    int getPointAndFigureBarsCount();

    java.util.List<com.gartelix.webapi2.Historical2$RenkoBar>
    getRenkoBarsList();
    com.gartelix.webapi2.Historical2$RenkoBar getRenkoBars(int index);
    int getRenkoBarsCount();

    java.util.List<com.gartelix.webapi2.Historical2$RangeBar>
    getRangeBarsList();
    com.gartelix.webapi2.Historical2$RangeBar getRangeBars(int index);
    int getRangeBarsCount();

    java.util.List<com.gartelix.webapi2.Historical2$TickBar>
    getTickBarsList();
    com.gartelix.webapi2.Historical2$TickBar getTickBars(int index);
    int getTickBarsCount();
}
