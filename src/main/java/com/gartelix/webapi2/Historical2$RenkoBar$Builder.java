/*
 * Builds a Historical2$RenkoBar message in the protobuf-lite style: the builder keeps a working
 * message in the inherited instance field and forwards every call to it. The has and get methods
 * read that message directly. Each set, clear and merge method first runs copyOnWrite, so a
 * message already handed out by build() is copied before it is changed. Every mutator returns the
 * builder itself so calls can be chained, and the finished bar comes from the inherited build().
 * Most fields are longs; index is an int, up and firstBarOfSession are booleans, and the
 * continuation segment is a nested message.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Implements the same read interface as the message, so code that only reads fields can take
 * either a finished bar or a builder still being filled in.
 */
public final class Historical2$RenkoBar$Builder extends Builder implements Historical2$RenkoBarOrBuilder {
   /**
    * Package-private, so builders are obtained through the message class rather than built
    * directly; starting from the default instance means a fresh builder holds the same field
    * values as that default.
    */
   Historical2$RenkoBar$Builder() {
      super(Historical2$RenkoBar.DEFAULT_INSTANCE);
   }

   @Override
   public boolean hasBarUtcTime() {
      // Presence is tracked apart from the value, so this is the only way to tell an unset time
      // from one explicitly set to the default value.
      return ((Historical2$RenkoBar)this.instance).hasBarUtcTime();
   }

   @Override
   public long getBarUtcTime() {
      return ((Historical2$RenkoBar)this.instance).getBarUtcTime();
   }

   public Historical2$RenkoBar$Builder setBarUtcTime(long value) {
      // Required before each write: without it, changing the instance after build() would also
      // change the message already returned to the caller.
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).setBarUtcTime(value);
      return this;
   }

   public Historical2$RenkoBar$Builder clearBarUtcTime() {
      // Clearing is the way to make hasBarUtcTime report absence again; setting zero would still
      // count as present.
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).clearBarUtcTime();
      return this;
   }

   @Override
   public boolean hasIndex() {
      return ((Historical2$RenkoBar)this.instance).hasIndex();
   }

   @Override
   public int getIndex() {
      return ((Historical2$RenkoBar)this.instance).getIndex();
   }

   /**
    * Index is the one numeric field held as an int, so values beyond the int range cannot be
    * stored here.
    */
   public Historical2$RenkoBar$Builder setIndex(int value) {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).setIndex(value);
      return this;
   }

   public Historical2$RenkoBar$Builder clearIndex() {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).clearIndex();
      return this;
   }

   @Override
   public boolean hasTradeDate() {
      return ((Historical2$RenkoBar)this.instance).hasTradeDate();
   }

   @Override
   public long getTradeDate() {
      return ((Historical2$RenkoBar)this.instance).getTradeDate();
   }

   /**
    * Like the other scalar setters, stores the value exactly as given; this builder does no range
    * or format check of its own.
    */
   public Historical2$RenkoBar$Builder setTradeDate(long value) {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).setTradeDate(value);
      return this;
   }

   public Historical2$RenkoBar$Builder clearTradeDate() {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).clearTradeDate();
      return this;
   }

   @Override
   public boolean hasScaledOpenPrice() {
      return ((Historical2$RenkoBar)this.instance).hasScaledOpenPrice();
   }

   @Override
   public long getScaledOpenPrice() {
      return ((Historical2$RenkoBar)this.instance).getScaledOpenPrice();
   }

   /**
    * The open, high, low and close setters are independent, and nothing here checks that low is at
    * most open and close and these at most high, so callers must supply consistent values.
    */
   public Historical2$RenkoBar$Builder setScaledOpenPrice(long value) {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).setScaledOpenPrice(value);
      return this;
   }

   public Historical2$RenkoBar$Builder clearScaledOpenPrice() {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).clearScaledOpenPrice();
      return this;
   }

   @Override
   public boolean hasScaledHighPrice() {
      return ((Historical2$RenkoBar)this.instance).hasScaledHighPrice();
   }

   @Override
   public long getScaledHighPrice() {
      return ((Historical2$RenkoBar)this.instance).getScaledHighPrice();
   }

   public Historical2$RenkoBar$Builder setScaledHighPrice(long value) {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).setScaledHighPrice(value);
      return this;
   }

   public Historical2$RenkoBar$Builder clearScaledHighPrice() {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).clearScaledHighPrice();
      return this;
   }

   @Override
   public boolean hasScaledLowPrice() {
      return ((Historical2$RenkoBar)this.instance).hasScaledLowPrice();
   }

   @Override
   public long getScaledLowPrice() {
      return ((Historical2$RenkoBar)this.instance).getScaledLowPrice();
   }

   public Historical2$RenkoBar$Builder setScaledLowPrice(long value) {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).setScaledLowPrice(value);
      return this;
   }

   public Historical2$RenkoBar$Builder clearScaledLowPrice() {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).clearScaledLowPrice();
      return this;
   }

   @Override
   public boolean hasScaledClosePrice() {
      return ((Historical2$RenkoBar)this.instance).hasScaledClosePrice();
   }

   @Override
   public long getScaledClosePrice() {
      return ((Historical2$RenkoBar)this.instance).getScaledClosePrice();
   }

   public Historical2$RenkoBar$Builder setScaledClosePrice(long value) {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).setScaledClosePrice(value);
      return this;
   }

   public Historical2$RenkoBar$Builder clearScaledClosePrice() {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).clearScaledClosePrice();
      return this;
   }

   @Override
   public boolean hasScaledRenkoHighPrice() {
      return ((Historical2$RenkoBar)this.instance).hasScaledRenkoHighPrice();
   }

   @Override
   public long getScaledRenkoHighPrice() {
      return ((Historical2$RenkoBar)this.instance).getScaledRenkoHighPrice();
   }

   /**
    * Kept as a separate field from the scaled high price, so setting one leaves the other
    * unchanged.
    */
   public Historical2$RenkoBar$Builder setScaledRenkoHighPrice(long value) {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).setScaledRenkoHighPrice(value);
      return this;
   }

   public Historical2$RenkoBar$Builder clearScaledRenkoHighPrice() {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).clearScaledRenkoHighPrice();
      return this;
   }

   @Override
   public boolean hasScaledRenkoLowPrice() {
      return ((Historical2$RenkoBar)this.instance).hasScaledRenkoLowPrice();
   }

   @Override
   public long getScaledRenkoLowPrice() {
      return ((Historical2$RenkoBar)this.instance).getScaledRenkoLowPrice();
   }

   /**
    * Pairs with setScaledRenkoHighPrice; the builder does not require both to be set, and each has
    * method reports presence on its own.
    */
   public Historical2$RenkoBar$Builder setScaledRenkoLowPrice(long value) {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).setScaledRenkoLowPrice(value);
      return this;
   }

   public Historical2$RenkoBar$Builder clearScaledRenkoLowPrice() {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).clearScaledRenkoLowPrice();
      return this;
   }

   @Override
   public boolean hasUp() {
      return ((Historical2$RenkoBar)this.instance).hasUp();
   }

   @Override
   public boolean getUp() {
      return ((Historical2$RenkoBar)this.instance).getUp();
   }

   /**
    * Because presence is tracked, setUp(false) is stored and makes hasUp report true, unlike
    * clearUp, which removes the field.
    */
   public Historical2$RenkoBar$Builder setUp(boolean value) {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).setUp(value);
      return this;
   }

   public Historical2$RenkoBar$Builder clearUp() {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).clearUp();
      return this;
   }

   @Override
   public boolean hasScaledVolume() {
      return ((Historical2$RenkoBar)this.instance).hasScaledVolume();
   }

   @Override
   public long getScaledVolume() {
      return ((Historical2$RenkoBar)this.instance).getScaledVolume();
   }

   /**
    * Scaled volume and tick volume are separate fields; setting one does not derive or update the
    * other.
    */
   public Historical2$RenkoBar$Builder setScaledVolume(long value) {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).setScaledVolume(value);
      return this;
   }

   public Historical2$RenkoBar$Builder clearScaledVolume() {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).clearScaledVolume();
      return this;
   }

   @Override
   public boolean hasTickVolume() {
      return ((Historical2$RenkoBar)this.instance).hasTickVolume();
   }

   @Override
   public long getTickVolume() {
      return ((Historical2$RenkoBar)this.instance).getTickVolume();
   }

   public Historical2$RenkoBar$Builder setTickVolume(long value) {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).setTickVolume(value);
      return this;
   }

   public Historical2$RenkoBar$Builder clearTickVolume() {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).clearTickVolume();
      return this;
   }

   @Override
   public boolean hasFirstBarOfSession() {
      return ((Historical2$RenkoBar)this.instance).hasFirstBarOfSession();
   }

   @Override
   public boolean getFirstBarOfSession() {
      return ((Historical2$RenkoBar)this.instance).getFirstBarOfSession();
   }

   /**
    * A flag set only when the caller passes it; nothing in this builder infers it from the other
    * fields.
    */
   public Historical2$RenkoBar$Builder setFirstBarOfSession(boolean value) {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).setFirstBarOfSession(value);
      return this;
   }

   public Historical2$RenkoBar$Builder clearFirstBarOfSession() {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).clearFirstBarOfSession();
      return this;
   }

   @Override
   public boolean hasContinuationSegment() {
      return ((Historical2$RenkoBar)this.instance).hasContinuationSegment();
   }

   @Override
   public Historical2$ContinuationSegment getContinuationSegment() {
      // Returns the nested message itself, not a builder, so changing it means calling one of the
      // set or merge methods below.
      return ((Historical2$RenkoBar)this.instance).getContinuationSegment();
   }

   /**
    * Replaces any segment already present with the given one.
    */
   public Historical2$RenkoBar$Builder setContinuationSegment(Historical2$ContinuationSegment segment) {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).setContinuationSegment(segment);
      return this;
   }

   public Historical2$RenkoBar$Builder setContinuationSegment(Historical2$ContinuationSegment$Builder builder) {
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).setContinuationSegment(builder.build());
      return this;
   }

   public Historical2$RenkoBar$Builder mergeContinuationSegment(Historical2$ContinuationSegment segment) {
      // Hands the segment to the message's own merge method instead of replacing the stored
      // segment, so a segment already present may keep values the argument leaves unset.
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).mergeContinuationSegment(segment);
      return this;
   }

   public Historical2$RenkoBar$Builder clearContinuationSegment() {
      // Removes the nested segment so hasContinuationSegment reports absence again.
      this.copyOnWrite();
      ((Historical2$RenkoBar)this.instance).clearContinuationSegment();
      return this;
   }
}
