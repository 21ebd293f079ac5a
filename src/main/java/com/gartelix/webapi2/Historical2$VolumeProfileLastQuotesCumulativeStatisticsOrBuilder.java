package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view of the last-quote statistics implemented by both the message and its builder.
 * Each getter returns 0 when its field is unset, so use the matching has method to tell an unset
 * field from a stored zero.
 */
public interface Historical2$VolumeProfileLastQuotesCumulativeStatisticsOrBuilder
        extends
        MessageLiteOrBuilder {

  /**
   * @return Whether the scaledLastAskPrice field is set.
   */
  boolean hasScaledLastAskPrice();

  /**
   * @return The scaledLastAskPrice.
   */
  int getScaledLastAskPrice();

  /**
   * @return Whether the scaledLastBidPrice field is set.
   */
  boolean hasScaledLastBidPrice();

  /**
   * @return The scaledLastBidPrice.
   */
  int getScaledLastBidPrice();

  /**
   * @return Whether the scaledAskTradeVolume field is set.
   */
  boolean hasScaledAskTradeVolume();

  /**
   * @return The scaledAskTradeVolume.
   */
  double getScaledAskTradeVolume();

  /**
   * @return Whether the scaledBidTradeVolume field is set.
   */
  boolean hasScaledBidTradeVolume();

  /**
   * @return The scaledBidTradeVolume.
   */
  double getScaledBidTradeVolume();
}
