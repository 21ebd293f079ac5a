package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Mutable builder for a RangeBar. It starts from the shared default instance. Every mutator calls
 * copyOnWrite first, so messages already built from this builder keep their values.
 */
public final class Historical2$RangeBar$Builder extends Builder<Historical2$RangeBar, Historical2$RangeBar$Builder> implements Historical2$RangeBarOrBuilder {
   Historical2$RangeBar$Builder() {
      super(Historical2$RangeBar.DEFAULT_INSTANCE);
   }

   /**
    * Reads go straight to the current instance without copying, so they reflect every change made
    * so far.
    */
   public boolean hasBarUtcTime() {
      return ((Historical2$RangeBar)this.instance).hasBarUtcTime();
   }

   public long getBarUtcTime() {
      return ((Historical2$RangeBar)this.instance).getBarUtcTime();
   }

   public Historical2$RangeBar$Builder setBarUtcTime(long value) {
      // Copies the instance before the first change after a build. Without this, the write would
      // also alter the message handed out earlier and the shared default instance.
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).setBarUtcTime(value);
      return this;
   }

   public Historical2$RangeBar$Builder clearBarUtcTime() {
      // Clearing also goes through copyOnWrite, because it mutates the instance just as a set
      // does.
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).clearBarUtcTime();
      return this;
   }

   public boolean hasIndex() {
      return ((Historical2$RangeBar)this.instance).hasIndex();
   }

   public int getIndex() {
      return ((Historical2$RangeBar)this.instance).getIndex();
   }

   public Historical2$RangeBar$Builder setIndex(int value) {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).setIndex(value);
      return this;
   }

   public Historical2$RangeBar$Builder clearIndex() {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).clearIndex();
      return this;
   }

   public boolean hasTradeDate() {
      return ((Historical2$RangeBar)this.instance).hasTradeDate();
   }

   public long getTradeDate() {
      return ((Historical2$RangeBar)this.instance).getTradeDate();
   }

   public Historical2$RangeBar$Builder setTradeDate(long value) {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).setTradeDate(value);
      return this;
   }

   public Historical2$RangeBar$Builder clearTradeDate() {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).clearTradeDate();
      return this;
   }

   /**
    * The open, high, low and close prices are separate optional fields. Setting one does not set
    * or check the others.
    */
   public boolean hasScaledOpenPrice() {
      return ((Historical2$RangeBar)this.instance).hasScaledOpenPrice();
   }

   public long getScaledOpenPrice() {
      return ((Historical2$RangeBar)this.instance).getScaledOpenPrice();
   }

   public Historical2$RangeBar$Builder setScaledOpenPrice(long value) {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).setScaledOpenPrice(value);
      return this;
   }

   public Historical2$RangeBar$Builder clearScaledOpenPrice() {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).clearScaledOpenPrice();
      return this;
   }

   public boolean hasScaledHighPrice() {
      return ((Historical2$RangeBar)this.instance).hasScaledHighPrice();
   }

   public long getScaledHighPrice() {
      return ((Historical2$RangeBar)this.instance).getScaledHighPrice();
   }

   public Historical2$RangeBar$Builder setScaledHighPrice(long value) {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).setScaledHighPrice(value);
      return this;
   }

   public Historical2$RangeBar$Builder clearScaledHighPrice() {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).clearScaledHighPrice();
      return this;
   }

   public boolean hasScaledLowPrice() {
      return ((Historical2$RangeBar)this.instance).hasScaledLowPrice();
   }

   public long getScaledLowPrice() {
      return ((Historical2$RangeBar)this.instance).getScaledLowPrice();
   }

   public Historical2$RangeBar$Builder setScaledLowPrice(long value) {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).setScaledLowPrice(value);
      return this;
   }

   public Historical2$RangeBar$Builder clearScaledLowPrice() {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).clearScaledLowPrice();
      return this;
   }

   public boolean hasScaledClosePrice() {
      return ((Historical2$RangeBar)this.instance).hasScaledClosePrice();
   }

   public long getScaledClosePrice() {
      return ((Historical2$RangeBar)this.instance).getScaledClosePrice();
   }

   public Historical2$RangeBar$Builder setScaledClosePrice(long value) {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).setScaledClosePrice(value);
      return this;
   }

   public Historical2$RangeBar$Builder clearScaledClosePrice() {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).clearScaledClosePrice();
      return this;
   }

   public boolean hasScaledVolume() {
      return ((Historical2$RangeBar)this.instance).hasScaledVolume();
   }

   public long getScaledVolume() {
      return ((Historical2$RangeBar)this.instance).getScaledVolume();
   }

   public Historical2$RangeBar$Builder setScaledVolume(long value) {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).setScaledVolume(value);
      return this;
   }

   public Historical2$RangeBar$Builder clearScaledVolume() {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).clearScaledVolume();
      return this;
   }

   public boolean hasTickVolume() {
      return ((Historical2$RangeBar)this.instance).hasTickVolume();
   }

   public long getTickVolume() {
      return ((Historical2$RangeBar)this.instance).getTickVolume();
   }

   public Historical2$RangeBar$Builder setTickVolume(long value) {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).setTickVolume(value);
      return this;
   }

   public Historical2$RangeBar$Builder clearTickVolume() {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).clearTickVolume();
      return this;
   }

   public boolean hasContinuationSegment() {
      return ((Historical2$RangeBar)this.instance).hasContinuationSegment();
   }

   public Historical2$ContinuationSegment getContinuationSegment() {
      return ((Historical2$RangeBar)this.instance).getContinuationSegment();
   }

   /**
    * Replaces any segment already held instead of combining with it. Use mergeContinuationSegment
    * to keep existing values.
    */
   public Historical2$RangeBar$Builder setContinuationSegment(Historical2$ContinuationSegment value) {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).setContinuationSegment(value);
      return this;
   }

   /**
    * The nested builder is built here, so this stores a snapshot. Later changes to builderForValue
    * do not reach this bar unless this method is called again.
    */
   public Historical2$RangeBar$Builder setContinuationSegment(Historical2$ContinuationSegment$Builder builderForValue) {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).setContinuationSegment((Historical2$ContinuationSegment)builderForValue.build());
      return this;
   }

   /**
    * Unlike set, this combines the given segment with the one already held, rather than discarding
    * the old one.
    */
   public Historical2$RangeBar$Builder mergeContinuationSegment(Historical2$ContinuationSegment value) {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).mergeContinuationSegment(value);
      return this;
   }

   /**
    * After this call, getContinuationSegment returns the default segment and
    * hasContinuationSegment returns false.
    */
   public Historical2$RangeBar$Builder clearContinuationSegment() {
      this.copyOnWrite();
      ((Historical2$RangeBar)this.instance).clearContinuationSegment();
      return this;
   }
}
