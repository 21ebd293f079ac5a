package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the message and its builder. Each has-method reports whether the field
 * was explicitly set, since a get-method returns zero, false or the default segment when it was
 * not, so a stored zero cannot be told apart from an absent field by the getter alone.
 */
public interface Historical2$RenkoBarOrBuilder extends
    MessageLiteOrBuilder {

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
   * @return Whether the scaledOpenPrice field is set.
   */
  boolean hasScaledOpenPrice();
  /**
   * @return The scaledOpenPrice.
   */
  long getScaledOpenPrice();

  /**
   * @return Whether the scaledHighPrice field is set.
   */
  boolean hasScaledHighPrice();
  /**
   * @return The scaledHighPrice.
   */
  long getScaledHighPrice();

  /**
   * @return Whether the scaledLowPrice field is set.
   */
  boolean hasScaledLowPrice();
  /**
   * @return The scaledLowPrice.
   */
  long getScaledLowPrice();

  /**
   * @return Whether the scaledClosePrice field is set.
   */
  boolean hasScaledClosePrice();
  /**
   * @return The scaledClosePrice.
   */
  long getScaledClosePrice();

  /**
   * @return Whether the scaledRenkoHighPrice field is set.
   */
  boolean hasScaledRenkoHighPrice();
  /**
   * @return The scaledRenkoHighPrice.
   */
  long getScaledRenkoHighPrice();

  /**
   * @return Whether the scaledRenkoLowPrice field is set.
   */
  boolean hasScaledRenkoLowPrice();
  /**
   * @return The scaledRenkoLowPrice.
   */
  long getScaledRenkoLowPrice();

  /**
   * @return Whether the up field is set.
   */
  boolean hasUp();
  /**
   * @return The up.
   */
  boolean getUp();

  /**
   * @return Whether the scaledVolume field is set.
   */
  boolean hasScaledVolume();
  /**
   * @return The scaledVolume.
   */
  long getScaledVolume();

  /**
   * @return Whether the tickVolume field is set.
   */
  boolean hasTickVolume();
  /**
   * @return The tickVolume.
   */
  long getTickVolume();

  /**
   * @return Whether the firstBarOfSession field is set.
   */
  boolean hasFirstBarOfSession();
  /**
   * @return The firstBarOfSession.
   */
  boolean getFirstBarOfSession();

  /**
   * @return Whether the continuationSegment field is set.
   */
  boolean hasContinuationSegment();
  /**
   * @return The continuationSegment.
   */
  com.gartelix.webapi2.Historical2$ContinuationSegment getContinuationSegment();
}
