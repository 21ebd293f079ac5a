package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Mutates a private copy of a TickBar; every setter and clearer calls copyOnWrite first so a
 * message already built from this builder never changes.
 */
public  final class Historical2$TickBar$Builder extends
  GeneratedMessageLite.Builder<
        Historical2$TickBar, Historical2$TickBar$Builder>
      implements
    Historical2$TickBarOrBuilder {
  
  Historical2$TickBar$Builder() {
    // Starts from the shared default instance, which copyOnWrite replaces before the first change
    // so the default is never mutated.
    super(Historical2$TickBar.DEFAULT_INSTANCE);
  }
  
  
  /**
   * @return Whether the barUtcTime field is set.
   */
  @Override
  public boolean hasBarUtcTime() {
    // Reads pass straight to the current instance without copying.
    return instance.hasBarUtcTime();
  }
  /**
   * @return The barUtcTime.
   */
  @Override
  public long getBarUtcTime() {
    return instance.getBarUtcTime();
  }
  /**
   * @param value The barUtcTime to set.
   * @return This builder for chaining.
   */
  public Historical2$TickBar$Builder setBarUtcTime(long value) {
    // Must precede the change; skipping it would write into a message that earlier build calls may
    // have returned.
    copyOnWrite();
    instance.setBarUtcTime(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Historical2$TickBar$Builder clearBarUtcTime() {
    copyOnWrite();
    instance.clearBarUtcTime();
    return this;
  }

  /**
   * @return Whether the index field is set.
   */
  @Override
  public boolean hasIndex() {
    return instance.hasIndex();
  }
  /**
   * @return The index.
   */
  @Override
  public int getIndex() {
    return instance.getIndex();
  }
  /**
   * @param value The index to set.
   * @return This builder for chaining.
   */
  public Historical2$TickBar$Builder setIndex(int value) {
    copyOnWrite();
    instance.setIndex(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Historical2$TickBar$Builder clearIndex() {
    copyOnWrite();
    instance.clearIndex();
    return this;
  }

  /**
   * @return Whether the tradeDate field is set.
   */
  @Override
  public boolean hasTradeDate() {
    return instance.hasTradeDate();
  }
  /**
   * @return The tradeDate.
   */
  @Override
  public long getTradeDate() {
    return instance.getTradeDate();
  }
  /**
   * @param value The tradeDate to set.
   * @return This builder for chaining.
   */
  public Historical2$TickBar$Builder setTradeDate(long value) {
    copyOnWrite();
    instance.setTradeDate(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Historical2$TickBar$Builder clearTradeDate() {
    copyOnWrite();
    instance.clearTradeDate();
    return this;
  }

  /**
   * @return Whether the scaledClosePrice field is set.
   */
  @Override
  public boolean hasScaledClosePrice() {
    return instance.hasScaledClosePrice();
  }
  /**
   * @return The scaledClosePrice.
   */
  @Override
  public long getScaledClosePrice() {
    return instance.getScaledClosePrice();
  }
  /**
   * @param value The scaledClosePrice to set.
   * @return This builder for chaining.
   */
  public Historical2$TickBar$Builder setScaledClosePrice(long value) {
    copyOnWrite();
    instance.setScaledClosePrice(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Historical2$TickBar$Builder clearScaledClosePrice() {
    copyOnWrite();
    instance.clearScaledClosePrice();
    return this;
  }

  /**
   * @return Whether the scaledVolume field is set.
   */
  @Override
  public boolean hasScaledVolume() {
    return instance.hasScaledVolume();
  }
  /**
   * @return The scaledVolume.
   */
  @Override
  public long getScaledVolume() {
    return instance.getScaledVolume();
  }
  /**
   * @param value The scaledVolume to set.
   * @return This builder for chaining.
   */
  public Historical2$TickBar$Builder setScaledVolume(long value) {
    copyOnWrite();
    instance.setScaledVolume(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Historical2$TickBar$Builder clearScaledVolume() {
    copyOnWrite();
    instance.clearScaledVolume();
    return this;
  }

  /**
   * @return Whether the continuationSegment field is set.
   */
  @Override
  public boolean hasContinuationSegment() {
    return instance.hasContinuationSegment();
  }
  /**
   * @return The continuationSegment.
   */
  @Override
  public Historical2$ContinuationSegment getContinuationSegment() {
    return instance.getContinuationSegment();
  }
  /**
   * Rejects null with an exception from the message setter; the has bit is set even for an empty
   * segment.
   */
  public Historical2$TickBar$Builder setContinuationSegment(Historical2$ContinuationSegment value) {
    copyOnWrite();
    instance.setContinuationSegment(value);
    return this;
    }
  /**
   * Builds the nested builder now, so later changes to builderForValue do not reach this bar.
   */
  public Historical2$TickBar$Builder setContinuationSegment(
      Historical2$ContinuationSegment$Builder builderForValue) {
    copyOnWrite();
    instance.setContinuationSegment(builderForValue.build());
    return this;
  }
  /**
   * Merges field by field into an existing non-default segment; if none is set, the given value is
   * stored as is.
   */
  public Historical2$TickBar$Builder mergeContinuationSegment(Historical2$ContinuationSegment value) {
    copyOnWrite();
    instance.mergeContinuationSegment(value);
    return this;
  }
  /**
   * Drops the segment and its has bit; getContinuationSegment then returns the default instance,
   * not null.
   */
  public Historical2$TickBar$Builder clearContinuationSegment() {
    copyOnWrite();
    instance.clearContinuationSegment();
    return this;
  }
}
