/*
 * Read view of the bar message's ten fields: each has method reports whether that field was set,
 * and a get on an unset field returns zero.
 */
package com.gartelix.webapi2;

public interface Historical2$RangeBarOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasBarUtcTime();
  long getBarUtcTime();

  boolean hasIndex();
  int getIndex();

  boolean hasTradeDate();
  long getTradeDate();

  boolean hasScaledOpenPrice();
  long getScaledOpenPrice();

  boolean hasScaledHighPrice();
  long getScaledHighPrice();

  boolean hasScaledLowPrice();
  long getScaledLowPrice();

  boolean hasScaledClosePrice();
  long getScaledClosePrice();

  boolean hasScaledVolume();
  long getScaledVolume();

  boolean hasTickVolume();
  long getTickVolume();

  /**
   * An unset segment reads as the segment type's default instance, never null.
   */
  boolean hasContinuationSegment();
  Historical2$ContinuationSegment getContinuationSegment();
}
