package com.gartelix.webapi2;

/**
 * Read-only view shared by the message and its builder. Each has-method reports whether the field
 * was set, which a getter alone cannot show: an unset numeric field reads as zero, an unset
 * continuation segment as the default instance, so a zero or empty value cannot tell "sent" from
 * "absent". Volume and tick volume are unsigned on the wire but held in a signed long, so values
 * above Long.MAX_VALUE read as negative.
 */
public interface Historical2$ConstantVolumeBarOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * optional sint64 bar_utc_time = 1;
   * @return Whether the barUtcTime field is set.
   */
  boolean hasBarUtcTime();
  /**
   * optional sint64 bar_utc_time = 1;
   * @return The barUtcTime.
   */
  long getBarUtcTime();

  /**
   * optional sint32 index = 2;
   * @return Whether the index field is set.
   */
  boolean hasIndex();
  /**
   * optional sint32 index = 2;
   * @return The index.
   */
  int getIndex();

  /**
   * optional sint64 trade_date = 3;
   * @return Whether the tradeDate field is set.
   */
  boolean hasTradeDate();
  /**
   * optional sint64 trade_date = 3;
   * @return The tradeDate.
   */
  long getTradeDate();

  /**
   * optional sint64 scaled_open_price = 4;
   * @return Whether the scaledOpenPrice field is set.
   */
  boolean hasScaledOpenPrice();
  /**
   * optional sint64 scaled_open_price = 4;
   * @return The scaledOpenPrice.
   */
  long getScaledOpenPrice();

  /**
   * optional sint64 scaled_high_price = 5;
   * @return Whether the scaledHighPrice field is set.
   */
  boolean hasScaledHighPrice();
  /**
   * optional sint64 scaled_high_price = 5;
   * @return The scaledHighPrice.
   */
  long getScaledHighPrice();

  /**
   * optional sint64 scaled_low_price = 6;
   * @return Whether the scaledLowPrice field is set.
   */
  boolean hasScaledLowPrice();
  /**
   * optional sint64 scaled_low_price = 6;
   * @return The scaledLowPrice.
   */
  long getScaledLowPrice();

  /**
   * optional sint64 scaled_close_price = 7;
   * @return Whether the scaledClosePrice field is set.
   */
  boolean hasScaledClosePrice();
  /**
   * optional sint64 scaled_close_price = 7;
   * @return The scaledClosePrice.
   */
  long getScaledClosePrice();

  /**
   * optional uint64 scaled_volume = 8;
   * @return Whether the scaledVolume field is set.
   */
  boolean hasScaledVolume();
  /**
   * optional uint64 scaled_volume = 8;
   * @return The scaledVolume.
   */
  long getScaledVolume();

  /**
   * optional uint64 tick_volume = 9;
   * @return Whether the tickVolume field is set.
   */
  boolean hasTickVolume();
  /**
   * optional uint64 tick_volume = 9;
   * @return The tickVolume.
   */
  long getTickVolume();

  /**
   * optional ContinuationSegment continuation_segment = 10;
   * @return Whether the continuationSegment field is set.
   */
  boolean hasContinuationSegment();
  /**
   * optional ContinuationSegment continuation_segment = 10;
   * @return The continuationSegment.
   */
  Historical2$ContinuationSegment getContinuationSegment();
}
