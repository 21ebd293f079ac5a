/*
 * Builds a PointAndFigureBar protobuf-lite message one field at a time. Every getter reads
 * straight from the wrapped message in the inherited instance field. Every setter, clear or merge
 * first calls copyOnWrite and then forwards to the message's mutator of the same name. The builder
 * keeps no state beyond that one instance, so presence, defaults and storage are decided by the
 * message class. Mutators return this so calls can be chained before the inherited build().
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Implements the OrBuilder interface, so code that only reads a bar can take either a built
 * message or a builder in progress. The cast of instance in every method relies on the constructor
 * having seeded it with a PointAndFigureBar.
 */
public final class Historical2$PointAndFigureBar$Builder extends Builder implements Historical2$PointAndFigureBarOrBuilder {
   /**
    * Package-private, so outside code cannot call it directly. Starting from DEFAULT_INSTANCE
    * means a fresh builder reads like an empty bar until a setter runs.
    */
   Historical2$PointAndFigureBar$Builder() {
      // The default instance is shared and must not be changed in place. The copyOnWrite in each
      // mutator swaps in a private copy before the first write.
      super(Historical2$PointAndFigureBar.DEFAULT_INSTANCE);
   }

   @Override
   public boolean hasBarUtcTime() {
      // Reads need no copyOnWrite because they never modify the message. They work the same on a
      // shared instance or a private copy.
      return ((Historical2$PointAndFigureBar)this.instance).hasBarUtcTime();
   }

   @Override
   public long getBarUtcTime() {
      // Callers that must tell an unset time from a real value should check hasBarUtcTime first.
      // This getter alone returns whatever the message holds when nothing was set.
      return ((Historical2$PointAndFigureBar)this.instance).getBarUtcTime();
   }

   public Historical2$PointAndFigureBar$Builder setBarUtcTime(long value) {
      // In protobuf-lite, copyOnWrite clones the instance once it has been made immutable, for
      // example after build(). Without this call, the setter would alter a message already handed
      // out.
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).setBarUtcTime(value);
      // Returning this allows chains such as setBarUtcTime(t).setIndex(3).setUp(true) followed by
      // build().
      return this;
   }

   public Historical2$PointAndFigureBar$Builder clearBarUtcTime() {
      // Clearing mutates the instance just as a set does, so it also copies first. Afterwards
      // hasBarUtcTime reports false.
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).clearBarUtcTime();
      return this;
   }

   @Override
   public boolean hasIndex() {
      return ((Historical2$PointAndFigureBar)this.instance).hasIndex();
   }

   @Override
   public int getIndex() {
      return ((Historical2$PointAndFigureBar)this.instance).getIndex();
   }

   /**
    * Index is the only int field. The other numeric fields take long.
    */
   public Historical2$PointAndFigureBar$Builder setIndex(int value) {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).setIndex(value);
      return this;
   }

   public Historical2$PointAndFigureBar$Builder clearIndex() {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).clearIndex();
      return this;
   }

   @Override
   public boolean hasTradeDate() {
      return ((Historical2$PointAndFigureBar)this.instance).hasTradeDate();
   }

   @Override
   public long getTradeDate() {
      return ((Historical2$PointAndFigureBar)this.instance).getTradeDate();
   }

   public Historical2$PointAndFigureBar$Builder setTradeDate(long value) {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).setTradeDate(value);
      return this;
   }

   public Historical2$PointAndFigureBar$Builder clearTradeDate() {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).clearTradeDate();
      return this;
   }

   @Override
   public boolean hasPfScaledOpenPrice() {
      return ((Historical2$PointAndFigureBar)this.instance).hasPfScaledOpenPrice();
   }

   @Override
   public long getPfScaledOpenPrice() {
      return ((Historical2$PointAndFigureBar)this.instance).getPfScaledOpenPrice();
   }

   /**
    * The PfScaled open, high, low and close setters, and the ScaledHigh, ScaledLow, ScaledVolume
    * and TickVolume setters, all follow this copy-then-forward pattern. They take raw long values,
    * and this class applies no range check.
    */
   public Historical2$PointAndFigureBar$Builder setPfScaledOpenPrice(long value) {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).setPfScaledOpenPrice(value);
      return this;
   }

   public Historical2$PointAndFigureBar$Builder clearPfScaledOpenPrice() {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).clearPfScaledOpenPrice();
      return this;
   }

   @Override
   public boolean hasPfScaledHighPrice() {
      return ((Historical2$PointAndFigureBar)this.instance).hasPfScaledHighPrice();
   }

   @Override
   public long getPfScaledHighPrice() {
      return ((Historical2$PointAndFigureBar)this.instance).getPfScaledHighPrice();
   }

   public Historical2$PointAndFigureBar$Builder setPfScaledHighPrice(long value) {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).setPfScaledHighPrice(value);
      return this;
   }

   public Historical2$PointAndFigureBar$Builder clearPfScaledHighPrice() {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).clearPfScaledHighPrice();
      return this;
   }

   @Override
   public boolean hasPfScaledLowPrice() {
      return ((Historical2$PointAndFigureBar)this.instance).hasPfScaledLowPrice();
   }

   @Override
   public long getPfScaledLowPrice() {
      return ((Historical2$PointAndFigureBar)this.instance).getPfScaledLowPrice();
   }

   public Historical2$PointAndFigureBar$Builder setPfScaledLowPrice(long value) {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).setPfScaledLowPrice(value);
      return this;
   }

   public Historical2$PointAndFigureBar$Builder clearPfScaledLowPrice() {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).clearPfScaledLowPrice();
      return this;
   }

   @Override
   public boolean hasPfScaledClosePrice() {
      return ((Historical2$PointAndFigureBar)this.instance).hasPfScaledClosePrice();
   }

   @Override
   public long getPfScaledClosePrice() {
      return ((Historical2$PointAndFigureBar)this.instance).getPfScaledClosePrice();
   }

   public Historical2$PointAndFigureBar$Builder setPfScaledClosePrice(long value) {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).setPfScaledClosePrice(value);
      return this;
   }

   public Historical2$PointAndFigureBar$Builder clearPfScaledClosePrice() {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).clearPfScaledClosePrice();
      return this;
   }

   @Override
   public boolean hasScaledHighPrice() {
      return ((Historical2$PointAndFigureBar)this.instance).hasScaledHighPrice();
   }

   @Override
   public long getScaledHighPrice() {
      return ((Historical2$PointAndFigureBar)this.instance).getScaledHighPrice();
   }

   public Historical2$PointAndFigureBar$Builder setScaledHighPrice(long value) {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).setScaledHighPrice(value);
      return this;
   }

   public Historical2$PointAndFigureBar$Builder clearScaledHighPrice() {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).clearScaledHighPrice();
      return this;
   }

   @Override
   public boolean hasScaledLowPrice() {
      return ((Historical2$PointAndFigureBar)this.instance).hasScaledLowPrice();
   }

   @Override
   public long getScaledLowPrice() {
      return ((Historical2$PointAndFigureBar)this.instance).getScaledLowPrice();
   }

   public Historical2$PointAndFigureBar$Builder setScaledLowPrice(long value) {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).setScaledLowPrice(value);
      return this;
   }

   public Historical2$PointAndFigureBar$Builder clearScaledLowPrice() {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).clearScaledLowPrice();
      return this;
   }

   @Override
   public boolean hasScaledVolume() {
      return ((Historical2$PointAndFigureBar)this.instance).hasScaledVolume();
   }

   @Override
   public long getScaledVolume() {
      return ((Historical2$PointAndFigureBar)this.instance).getScaledVolume();
   }

   public Historical2$PointAndFigureBar$Builder setScaledVolume(long value) {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).setScaledVolume(value);
      return this;
   }

   public Historical2$PointAndFigureBar$Builder clearScaledVolume() {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).clearScaledVolume();
      return this;
   }

   @Override
   public boolean hasTickVolume() {
      return ((Historical2$PointAndFigureBar)this.instance).hasTickVolume();
   }

   @Override
   public long getTickVolume() {
      return ((Historical2$PointAndFigureBar)this.instance).getTickVolume();
   }

   public Historical2$PointAndFigureBar$Builder setTickVolume(long value) {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).setTickVolume(value);
      return this;
   }

   public Historical2$PointAndFigureBar$Builder clearTickVolume() {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).clearTickVolume();
      return this;
   }

   @Override
   public boolean hasUp() {
      return ((Historical2$PointAndFigureBar)this.instance).hasUp();
   }

   /**
    * If up was never set, this returns the message's default. Use hasUp to tell an explicit false
    * apart from an unset field.
    */
   @Override
   public boolean getUp() {
      return ((Historical2$PointAndFigureBar)this.instance).getUp();
   }

   public Historical2$PointAndFigureBar$Builder setUp(boolean value) {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).setUp(value);
      return this;
   }

   public Historical2$PointAndFigureBar$Builder clearUp() {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).clearUp();
      return this;
   }

   @Override
   public boolean hasContinuationSegment() {
      return ((Historical2$PointAndFigureBar)this.instance).hasContinuationSegment();
   }

   @Override
   public Historical2$ContinuationSegment getContinuationSegment() {
      // Whether a segment was actually stored is answered by hasContinuationSegment, not by this
      // getter.
      return ((Historical2$PointAndFigureBar)this.instance).getContinuationSegment();
   }

   /**
    * Replaces any stored segment with the given one outright, unlike mergeContinuationSegment.
    */
   public Historical2$PointAndFigureBar$Builder setContinuationSegment(Historical2$ContinuationSegment segment) {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).setContinuationSegment(segment);
      return this;
   }

   /**
    * Calls build() on the nested builder at the moment of this call, so the bar receives the
    * segment as it stands then. Later changes made through that nested builder are not carried
    * into this bar unless this method is called again.
    */
   public Historical2$PointAndFigureBar$Builder setContinuationSegment(Historical2$ContinuationSegment$Builder builder) {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).setContinuationSegment(builder.build());
      return this;
   }

   /**
    * Forwards to the message's merge method instead of its setter. Under protobuf merge rules, the
    * given segment is combined with any segment already present rather than discarding it.
    */
   public Historical2$PointAndFigureBar$Builder mergeContinuationSegment(Historical2$ContinuationSegment segment) {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).mergeContinuationSegment(segment);
      return this;
   }

   /**
    * Removes the segment, so hasContinuationSegment reports false. Like every mutator here it
    * copies first, so bars built earlier keep their segment.
    */
   public Historical2$PointAndFigureBar$Builder clearContinuationSegment() {
      this.copyOnWrite();
      ((Historical2$PointAndFigureBar)this.instance).clearContinuationSegment();
      return this;
   }
}
