/*
 * Builds Historical2$RangeBar messages by wrapping one RangeBar instance held by the protobuf lite
 * Builder base class. Reads such as the has- and get- methods go straight to that instance. Every
 * set, clear and merge method first calls copyOnWrite and only then calls the matching method on
 * the instance, and each returns this so calls can chain. The build method inherited from the base
 * class hands back the accumulated message, and that order inside the mutators must be kept.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class Historical2$RangeBar$Builder extends Builder<Historical2$RangeBar, Historical2$RangeBar$Builder> implements Historical2$RangeBarOrBuilder {
   /**
    * Starts from the RangeBar default instance as its prototype; the constructor is
    * package-private, so only code in this package creates builders directly.
    */
   Historical2$RangeBar$Builder() {
      super(Historical2$RangeBar.DEFAULT_INSTANCE);
   }

   /**
    * Reads skip copyOnWrite because they do not change the wrapped instance; the has-methods let a
    * caller tell an unset field from one set to its default value.
    */
   public boolean hasBarUtcTime() {
      return this.instance.hasBarUtcTime();
   }

   public long getBarUtcTime() {
      return this.instance.getBarUtcTime();
   }

   /**
    * copyOnWrite runs before the change so that a message already returned by build, or the shared
    * default instance, is not altered by this setter; without it, later edits would leak into bars
    * built earlier.
    */
   public Historical2$RangeBar$Builder setBarUtcTime(long value) {
      this.copyOnWrite();
      this.instance.setBarUtcTime(value);
      return this;
   }

   /**
    * Clearing also goes through copyOnWrite, for the same reason as setting.
    */
   public Historical2$RangeBar$Builder clearBarUtcTime() {
      this.copyOnWrite();
      this.instance.clearBarUtcTime();
      return this;
   }

   public boolean hasIndex() {
      return this.instance.hasIndex();
   }

   public int getIndex() {
      return this.instance.getIndex();
   }

   /**
    * Index is the only int-valued field here; every other numeric field takes a long.
    */
   public Historical2$RangeBar$Builder setIndex(int value) {
      this.copyOnWrite();
      this.instance.setIndex(value);
      return this;
   }

   public Historical2$RangeBar$Builder clearIndex() {
      this.copyOnWrite();
      this.instance.clearIndex();
      return this;
   }

   public boolean hasTradeDate() {
      return this.instance.hasTradeDate();
   }

   public long getTradeDate() {
      return this.instance.getTradeDate();
   }

   public Historical2$RangeBar$Builder setTradeDate(long value) {
      this.copyOnWrite();
      this.instance.setTradeDate(value);
      return this;
   }

   public Historical2$RangeBar$Builder clearTradeDate() {
      this.copyOnWrite();
      this.instance.clearTradeDate();
      return this;
   }

   public boolean hasScaledOpenPrice() {
      return this.instance.hasScaledOpenPrice();
   }

   public long getScaledOpenPrice() {
      return this.instance.getScaledOpenPrice();
   }

   public Historical2$RangeBar$Builder setScaledOpenPrice(long value) {
      this.copyOnWrite();
      this.instance.setScaledOpenPrice(value);
      return this;
   }

   public Historical2$RangeBar$Builder clearScaledOpenPrice() {
      this.copyOnWrite();
      this.instance.clearScaledOpenPrice();
      return this;
   }

   public boolean hasScaledHighPrice() {
      return this.instance.hasScaledHighPrice();
   }

   public long getScaledHighPrice() {
      return this.instance.getScaledHighPrice();
   }

   public Historical2$RangeBar$Builder setScaledHighPrice(long value) {
      this.copyOnWrite();
      this.instance.setScaledHighPrice(value);
      return this;
   }

   public Historical2$RangeBar$Builder clearScaledHighPrice() {
      this.copyOnWrite();
      this.instance.clearScaledHighPrice();
      return this;
   }

   public boolean hasScaledLowPrice() {
      return this.instance.hasScaledLowPrice();
   }

   public long getScaledLowPrice() {
      return this.instance.getScaledLowPrice();
   }

   public Historical2$RangeBar$Builder setScaledLowPrice(long value) {
      this.copyOnWrite();
      this.instance.setScaledLowPrice(value);
      return this;
   }

   public Historical2$RangeBar$Builder clearScaledLowPrice() {
      this.copyOnWrite();
      this.instance.clearScaledLowPrice();
      return this;
   }

   public boolean hasScaledClosePrice() {
      return this.instance.hasScaledClosePrice();
   }

   public long getScaledClosePrice() {
      return this.instance.getScaledClosePrice();
   }

   public Historical2$RangeBar$Builder setScaledClosePrice(long value) {
      this.copyOnWrite();
      this.instance.setScaledClosePrice(value);
      return this;
   }

   public Historical2$RangeBar$Builder clearScaledClosePrice() {
      this.copyOnWrite();
      this.instance.clearScaledClosePrice();
      return this;
   }

   public boolean hasScaledVolume() {
      return this.instance.hasScaledVolume();
   }

   public long getScaledVolume() {
      return this.instance.getScaledVolume();
   }

   public Historical2$RangeBar$Builder setScaledVolume(long value) {
      this.copyOnWrite();
      this.instance.setScaledVolume(value);
      return this;
   }

   public Historical2$RangeBar$Builder clearScaledVolume() {
      this.copyOnWrite();
      this.instance.clearScaledVolume();
      return this;
   }

   public boolean hasTickVolume() {
      return this.instance.hasTickVolume();
   }

   public long getTickVolume() {
      return this.instance.getTickVolume();
   }

   public Historical2$RangeBar$Builder setTickVolume(long value) {
      this.copyOnWrite();
      this.instance.setTickVolume(value);
      return this;
   }

   public Historical2$RangeBar$Builder clearTickVolume() {
      this.copyOnWrite();
      this.instance.clearTickVolume();
      return this;
   }

   public boolean hasContinuationSegment() {
      return this.instance.hasContinuationSegment();
   }

   public Historical2$ContinuationSegment getContinuationSegment() {
      return this.instance.getContinuationSegment();
   }

   public Historical2$RangeBar$Builder setContinuationSegment(Historical2$ContinuationSegment value) {
      this.copyOnWrite();
      this.instance.setContinuationSegment(value);
      return this;
   }

   /**
    * The nested builder is built at call time, so edits made to builderForValue afterwards do not
    * reach this bar.
    */
   public Historical2$RangeBar$Builder setContinuationSegment(Historical2$ContinuationSegment$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.setContinuationSegment(builderForValue.build());
      return this;
   }

   /**
    * Combining value with a segment already stored is left to the RangeBar instance; this method
    * only adds the copyOnWrite step before delegating.
    */
   public Historical2$RangeBar$Builder mergeContinuationSegment(Historical2$ContinuationSegment value) {
      this.copyOnWrite();
      this.instance.mergeContinuationSegment(value);
      return this;
   }

   /**
    * Goes through copyOnWrite like the other mutators and returns this for chaining.
    */
   public Historical2$RangeBar$Builder clearContinuationSegment() {
      this.copyOnWrite();
      this.instance.clearContinuationSegment();
      return this;
   }
}
