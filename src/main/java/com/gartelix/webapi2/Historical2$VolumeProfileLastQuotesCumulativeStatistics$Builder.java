package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Mutable builder that edits a private copy of the message; setters and clearers return this
 * builder so calls can be chained.
 */
public final class Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder extends
    GeneratedMessageLite.Builder<
      Historical2$VolumeProfileLastQuotesCumulativeStatistics, Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder> implements
    Historical2$VolumeProfileLastQuotesCumulativeStatisticsOrBuilder {
  Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder() {
    // Starts from the shared default instance, so a fresh builder reports every field as unset
    // with zero values.
    super(Historical2$VolumeProfileLastQuotesCumulativeStatistics.DEFAULT_INSTANCE);
  }


  /**
   * @return Whether the scaledLastAskPrice field is set.
   */
  @java.lang.Override
  public boolean hasScaledLastAskPrice() {
    return instance.hasScaledLastAskPrice();
  }
  /**
   * @return The scaledLastAskPrice.
   */
  @java.lang.Override
  public int getScaledLastAskPrice() {
    return instance.getScaledLastAskPrice();
  }
  /**
   * @param value The scaledLastAskPrice to set.
   * @return This builder for chaining.
   */
  public Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder setScaledLastAskPrice(int value) {
    // Must run before the mutation: it copies the instance if it may be shared with an already
    // built message, so that message stays unchanged.
    copyOnWrite();
    instance.setScaledLastAskPrice(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder clearScaledLastAskPrice() {
    // Clearing resets both the presence bit and the value to 0, so hasScaledLastAskPrice() returns
    // false afterwards.
    copyOnWrite();
    instance.clearScaledLastAskPrice();
    return this;
  }

  /**
   * @return Whether the scaledLastBidPrice field is set.
   */
  @java.lang.Override
  public boolean hasScaledLastBidPrice() {
    return instance.hasScaledLastBidPrice();
  }
  /**
   * @return The scaledLastBidPrice.
   */
  @java.lang.Override
  public int getScaledLastBidPrice() {
    return instance.getScaledLastBidPrice();
  }
  /**
   * @param value The scaledLastBidPrice to set.
   * @return This builder for chaining.
   */
  public Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder setScaledLastBidPrice(int value) {
    // Copy first so a previously built message is not altered by this set.
    copyOnWrite();
    instance.setScaledLastBidPrice(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder clearScaledLastBidPrice() {
    copyOnWrite();
    instance.clearScaledLastBidPrice();
    return this;
  }

  /**
   * @return Whether the scaledAskTradeVolume field is set.
   */
  @java.lang.Override
  public boolean hasScaledAskTradeVolume() {
    return instance.hasScaledAskTradeVolume();
  }
  /**
   * @return The scaledAskTradeVolume.
   */
  @java.lang.Override
  public double getScaledAskTradeVolume() {
    return instance.getScaledAskTradeVolume();
  }
  /**
   * @param value The scaledAskTradeVolume to set.
   * @return This builder for chaining.
   */
  public Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder setScaledAskTradeVolume(double value) {
    // Any double is stored as given; setting 0.0 still marks the field as present, unlike
    // clearing.
    copyOnWrite();
    instance.setScaledAskTradeVolume(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder clearScaledAskTradeVolume() {
    copyOnWrite();
    instance.clearScaledAskTradeVolume();
    return this;
  }

  /**
   * @return Whether the scaledBidTradeVolume field is set.
   */
  @java.lang.Override
  public boolean hasScaledBidTradeVolume() {
    return instance.hasScaledBidTradeVolume();
  }
  /**
   * @return The scaledBidTradeVolume.
   */
  @java.lang.Override
  public double getScaledBidTradeVolume() {
    return instance.getScaledBidTradeVolume();
  }
  /**
   * @param value The scaledBidTradeVolume to set.
   * @return This builder for chaining.
   */
  public Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder setScaledBidTradeVolume(double value) {
    // Copy first so earlier built messages keep their bid volume.
    copyOnWrite();
    instance.setScaledBidTradeVolume(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Historical2$VolumeProfileLastQuotesCumulativeStatistics$Builder clearScaledBidTradeVolume() {
    // Clears presence and resets the value to 0.0.
    copyOnWrite();
    instance.clearScaledBidTradeVolume();
    return this;
  }
}
