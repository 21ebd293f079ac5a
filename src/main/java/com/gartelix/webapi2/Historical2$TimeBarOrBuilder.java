package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view of a time bar, shared by the message and its builder. Every field here is
 * optional with explicit presence, so each getter comes with a has method. Getters never signal
 * absence themselves. A numeric getter returns 0 when its field is unset, which looks the same as
 * a sent 0; only the has method tells the two apart. getContinuationSegment never returns null.
 * When the segment is unset it returns the segment type's default instance, so check
 * hasContinuationSegment before treating its contents as real data. In the message class each has
 * method reads its own bit in one presence word. Clearing a field resets both that bit and the
 * value, so has and get stay consistent. Prices and volumes come as scaled integers; this view
 * does not say how to scale them back.
 */
public interface Historical2$TimeBarOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   *  UTC time.
   * </pre>
   *
   * @return Whether the barUtcTime field is set.
   */
  boolean hasBarUtcTime();
  /**
   * <pre>
   *  UTC time.
   * </pre>
   *
   * @return The barUtcTime.
   */
  long getBarUtcTime();

  /**
   * <pre>
   *  Scaled open price.
   * </pre>
   *
   * @return Whether the scaledOpenPrice field is set.
   */
  boolean hasScaledOpenPrice();
  /**
   * <pre>
   *  Scaled open price.
   * </pre>
   *
   * @return The scaledOpenPrice.
   */
  int getScaledOpenPrice();

  /**
   * <pre>
   *  Scaled high price.
   * </pre>
   *
   * @return Whether the scaledHighPrice field is set.
   */
  boolean hasScaledHighPrice();
  /**
   * <pre>
   *  Scaled high price.
   * </pre>
   *
   * @return The scaledHighPrice.
   */
  int getScaledHighPrice();

  /**
   * <pre>
   *  Scaled low price.
   * </pre>
   *
   * @return Whether the scaledLowPrice field is set.
   */
  boolean hasScaledLowPrice();
  /**
   * <pre>
   *  Scaled low price.
   * </pre>
   *
   * @return The scaledLowPrice.
   */
  int getScaledLowPrice();

  /**
   * <pre>
   *  Scaled close price.
   * </pre>
   *
   * @return Whether the scaledClosePrice field is set.
   */
  boolean hasScaledClosePrice();
  /**
   * <pre>
   *  Scaled close price.
   * </pre>
   *
   * @return The scaledClosePrice.
   */
  int getScaledClosePrice();

  /**
   * <pre>
   *  Scaled volume.
   * </pre>
   *
   * @return Whether the scaledVolume field is set.
   */
  boolean hasScaledVolume();
  /**
   * <pre>
   *  Scaled volume.
   * </pre>
   *
   * @return The scaledVolume.
   */
  long getScaledVolume();

  /**
   * <pre>
   *  Trade date.
   * </pre>
   *
   * @return Whether the tradeDate field is set.
   */
  boolean hasTradeDate();
  /**
   * <pre>
   *  Trade date.
   * </pre>
   *
   * @return The tradeDate.
   */
  long getTradeDate();

  /**
   * <pre>
   *  Scaled commodity volume.
   * </pre>
   *
   * @return Whether the scaledCommodityVolume field is set.
   */
  boolean hasScaledCommodityVolume();
  /**
   * <pre>
   *  Scaled commodity volume.
   * </pre>
   *
   * @return The scaledCommodityVolume.
   */
  long getScaledCommodityVolume();

  /**
   * <pre>
   *  Scaled open interest.
   * </pre>
   *
   * @return Whether the scaledOpenInterest field is set.
   */
  boolean hasScaledOpenInterest();
  /**
   * <pre>
   *  Scaled open interest.
   * </pre>
   *
   * @return The scaledOpenInterest.
   */
  long getScaledOpenInterest();

  /**
   * <pre>
   *  Scaled commodity open interest.
   * </pre>
   *
   * @return Whether the scaledCommodityOpenInterest field is set.
   */
  boolean hasScaledCommodityOpenInterest();
  /**
   * <pre>
   *  Scaled commodity open interest.
   * </pre>
   *
   * @return The scaledCommodityOpenInterest.
   */
  long getScaledCommodityOpenInterest();

  /**
   * <pre>
   *  Scaled settlement price.
   * </pre>
   *
   * @return Whether the scaledSettlementPrice field is set.
   */
  boolean hasScaledSettlementPrice();
  /**
   * <pre>
   *  Scaled settlement price.
   * </pre>
   *
   * @return The scaledSettlementPrice.
   */
  int getScaledSettlementPrice();

  /**
   * <pre>
   *  Tick volume.
   * </pre>
   *
   * @return Whether the tickVolume field is set.
   */
  boolean hasTickVolume();
  /**
   * <pre>
   *  Tick volume.
   * </pre>
   *
   * @return The tickVolume.
   */
  long getTickVolume();

  /**
   * <pre>
   *  Commodity tick volume.
   * </pre>
   *
   * @return Whether the commodityTickVolume field is set.
   */
  boolean hasCommodityTickVolume();
  /**
   * <pre>
   *  Commodity tick volume.
   * </pre>
   *
   * @return The commodityTickVolume.
   */
  long getCommodityTickVolume();

  /**
   * <pre>
   *  Continuation segment part of the time bar.
   * </pre>
   *
   * @return Whether the continuationSegment field is set.
   */
  boolean hasContinuationSegment();
  /**
   * <pre>
   *  Continuation segment part of the time bar.
   * </pre>
   *
   * @return The continuationSegment.
   */
  Historical2$ContinuationSegment getContinuationSegment();
}
