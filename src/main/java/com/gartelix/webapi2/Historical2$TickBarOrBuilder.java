package com.gartelix.webapi2;

/**
 * Common read view of a tick bar and its builder; unset numeric fields read as 0 and an unset
 * segment as its default instance, so use the has methods to tell absent from zero.
 */
public interface Historical2$TickBarOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * @return Whether the barUtcTime field is set.
   */
  boolean hasBarUtcTime();
  /**
   * @return The barUtcTime.
   */
  long getBarUtcTime();

  /**
   * @return Whether the index field is set.
   */
  boolean hasIndex();
  /**
   * @return The index.
   */
  int getIndex();

  /**
   * @return Whether the tradeDate field is set.
   */
  boolean hasTradeDate();
  /**
   * @return The tradeDate.
   */
  long getTradeDate();

  /**
   * @return Whether the scaledClosePrice field is set.
   */
  boolean hasScaledClosePrice();
  /**
   * @return The scaledClosePrice.
   */
  long getScaledClosePrice();

  /**
   * @return Whether the scaledVolume field is set.
   */
  boolean hasScaledVolume();
  /**
   * @return The scaledVolume.
   */
  long getScaledVolume();

  /**
   * @return Whether the continuationSegment field is set.
   */
  boolean hasContinuationSegment();
  /**
   * @return The continuationSegment.
   */
  Historical2$ContinuationSegment getContinuationSegment();
}
