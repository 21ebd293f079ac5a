/*
 * Read-only view of a point-and-figure bar's fields, implemented by Historical2$PointAndFigureBar.
 * Each field pairs a has-method, reporting whether it was set, with a getter for its value, which
 * in that class is 0, false or the default segment when the field is unset.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Historical2$PointAndFigureBarOrBuilder extends MessageLiteOrBuilder {
   boolean hasBarUtcTime();

   long getBarUtcTime();

   boolean hasIndex();

   int getIndex();

   boolean hasTradeDate();

   long getTradeDate();

   boolean hasPfScaledOpenPrice();

   long getPfScaledOpenPrice();

   boolean hasPfScaledHighPrice();

   long getPfScaledHighPrice();

   boolean hasPfScaledLowPrice();

   long getPfScaledLowPrice();

   boolean hasPfScaledClosePrice();

   long getPfScaledClosePrice();

   boolean hasScaledHighPrice();

   long getScaledHighPrice();

   boolean hasScaledLowPrice();

   long getScaledLowPrice();

   boolean hasScaledVolume();

   long getScaledVolume();

   boolean hasTickVolume();

   long getTickVolume();

   boolean hasUp();

   boolean getUp();

   boolean hasContinuationSegment();

   Historical2$ContinuationSegment getContinuationSegment();
}
