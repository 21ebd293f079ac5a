/*
 * Builds a NonTimedBarReport message by holding one message instance in the protobuf-lite base
 * Builder and forwarding every accessor to it. Reads (has, get, count, whole-list and indexed
 * getters) go straight to that instance. Each setter, clearer, merger, adder and remover first
 * calls copyOnWrite, so a message already returned by build, or the shared default the builder
 * starts from, is copied before it is changed. The report carries scalar fields, a nested text
 * details message, and five repeated bar lists that all use the same set of list operations. Every
 * mutator returns this, so calls can be chained before build.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Implements the same OrBuilder read interface as the built message, so code that only reads
 * report fields can take either a finished message or a builder that is still being filled.
 */
public final class Historical2$NonTimedBarReport$Builder extends Builder<Historical2$NonTimedBarReport, Historical2$NonTimedBarReport$Builder> implements Historical2$NonTimedBarReportOrBuilder {
   /**
    * Package-private, so code outside this package cannot create a builder directly. It starts
    * from DEFAULT_INSTANCE, and because every write below goes through copyOnWrite, that shared
    * default is never modified in place.
    */
   Historical2$NonTimedBarReport$Builder() {
      super(Historical2$NonTimedBarReport.DEFAULT_INSTANCE);
   }

   /**
    * Reads the current instance without copying it. The separate has method lets callers tell an
    * unset request id from one explicitly set to the default value.
    */
   public boolean hasRequestId() {
      return super.instance.hasRequestId();
   }

   public int getRequestId() {
      return super.instance.getRequestId();
   }

   /**
    * copyOnWrite must come before the write. For example, if build() has already returned message
    * m and setRequestId(7) is then called, the instance is copied first, so m keeps its old
    * request id and only the builder sees 7.
    */
   public Historical2$NonTimedBarReport$Builder setRequestId(int value) {
      super.copyOnWrite();
      super.instance.setRequestId(value);
      return this;
   }

   /**
    * Unlike setting the default value, clearing makes hasRequestId report false again.
    */
   public Historical2$NonTimedBarReport$Builder clearRequestId() {
      super.copyOnWrite();
      super.instance.clearRequestId();
      return this;
   }

   /**
    * Status code follows the same presence pattern as request id: hasStatusCode separates "never
    * set" from "set to the default".
    */
   public boolean hasStatusCode() {
      return super.instance.hasStatusCode();
   }

   public int getStatusCode() {
      return super.instance.getStatusCode();
   }

   public Historical2$NonTimedBarReport$Builder setStatusCode(int value) {
      super.copyOnWrite();
      super.instance.setStatusCode(value);
      return this;
   }

   /**
    * After this call hasStatusCode reports false, even if the field held a nonzero value before.
    */
   public Historical2$NonTimedBarReport$Builder clearStatusCode() {
      super.copyOnWrite();
      super.instance.clearStatusCode();
      return this;
   }

   /**
    * Details is a nested message field. hasDetails is the reliable way to learn whether it was
    * set, since the getter on an unset field gives the Text default rather than null.
    */
   public boolean hasDetails() {
      return super.instance.hasDetails();
   }

   public Shared1$Text getDetails() {
      return super.instance.getDetails();
   }

   /**
    * Replaces the whole details message. Nothing from the previous value is kept; use mergeDetails
    * to combine instead.
    */
   public Historical2$NonTimedBarReport$Builder setDetails(Shared1$Text value) {
      super.copyOnWrite();
      super.instance.setDetails(value);
      return this;
   }

   /**
    * Calls build() on the nested builder at call time, so the stored details are that builder's
    * state right now. Later edits to the same nested builder are not seen by this report unless
    * this method is called again.
    */
   public Historical2$NonTimedBarReport$Builder setDetails(Shared1$Text$Builder builderForValue) {
      super.copyOnWrite();
      super.instance.setDetails(builderForValue.build());
      return this;
   }

   /**
    * Merges value into whatever details are already present, using protobuf's merge rules, instead
    * of replacing them. If details were never set, the result matches value.
    */
   public Historical2$NonTimedBarReport$Builder mergeDetails(Shared1$Text value) {
      super.copyOnWrite();
      super.instance.mergeDetails(value);
      return this;
   }

   /**
    * Resets details to unset, so getDetails falls back to the default Text and hasDetails becomes
    * false.
    */
   public Historical2$NonTimedBarReport$Builder clearDetails() {
      super.copyOnWrite();
      super.instance.clearDetails();
      return this;
   }

   /**
    * This is the first of three long time fields (invalidated-from, invalidated-to and up-to).
    * Each has its own has, get, set and clear methods with the same copy-before-write rule as the
    * int fields.
    */
   public boolean hasInvalidatedFromUtcTime() {
      return super.instance.hasInvalidatedFromUtcTime();
   }

   public long getInvalidatedFromUtcTime() {
      return super.instance.getInvalidatedFromUtcTime();
   }

   public Historical2$NonTimedBarReport$Builder setInvalidatedFromUtcTime(long value) {
      super.copyOnWrite();
      super.instance.setInvalidatedFromUtcTime(value);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder clearInvalidatedFromUtcTime() {
      super.copyOnWrite();
      super.instance.clearInvalidatedFromUtcTime();
      return this;
   }

   public boolean hasInvalidatedToUtcTime() {
      return super.instance.hasInvalidatedToUtcTime();
   }

   public long getInvalidatedToUtcTime() {
      return super.instance.getInvalidatedToUtcTime();
   }

   /**
    * Stores the long exactly as given. The builder does no ordering check against the
    * invalidated-from value.
    */
   public Historical2$NonTimedBarReport$Builder setInvalidatedToUtcTime(long value) {
      super.copyOnWrite();
      super.instance.setInvalidatedToUtcTime(value);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder clearInvalidatedToUtcTime() {
      super.copyOnWrite();
      super.instance.clearInvalidatedToUtcTime();
      return this;
   }

   /**
    * hasUpToUtcTime reports whether the up-to time was ever set; it reads the instance without
    * copying.
    */
   public boolean hasUpToUtcTime() {
      return super.instance.hasUpToUtcTime();
   }

   public long getUpToUtcTime() {
      return super.instance.getUpToUtcTime();
   }

   public Historical2$NonTimedBarReport$Builder setUpToUtcTime(long value) {
      super.copyOnWrite();
      super.instance.setUpToUtcTime(value);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder clearUpToUtcTime() {
      super.copyOnWrite();
      super.instance.clearUpToUtcTime();
      return this;
   }

   /**
    * For these two boolean flags, hasTruncatedByBarCount separates "never set" from "set to
    * false". The getter alone returns false in both cases.
    */
   public boolean hasTruncatedByBarCount() {
      return super.instance.hasTruncatedByBarCount();
   }

   public boolean getTruncatedByBarCount() {
      return super.instance.getTruncatedByBarCount();
   }

   public Historical2$NonTimedBarReport$Builder setTruncatedByBarCount(boolean value) {
      super.copyOnWrite();
      super.instance.setTruncatedByBarCount(value);
      return this;
   }

   /**
    * Clearing returns the flag to unset, which is different from calling
    * setTruncatedByBarCount(false).
    */
   public Historical2$NonTimedBarReport$Builder clearTruncatedByBarCount() {
      super.copyOnWrite();
      super.instance.clearTruncatedByBarCount();
      return this;
   }

   public boolean hasIsReportComplete() {
      return super.instance.hasIsReportComplete();
   }

   public boolean getIsReportComplete() {
      return super.instance.getIsReportComplete();
   }

   /**
    * Sets the completion flag on the copied instance. Like every setter here, it leaves earlier
    * built messages untouched.
    */
   public Historical2$NonTimedBarReport$Builder setIsReportComplete(boolean value) {
      super.copyOnWrite();
      super.instance.setIsReportComplete(value);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder clearIsReportComplete() {
      super.copyOnWrite();
      super.instance.clearIsReportComplete();
      return this;
   }

   /**
    * The returned list is wrapped by Collections.unmodifiableList, so trying to add or remove
    * through it throws UnsupportedOperationException. All changes must go through the builder
    * methods below so that copyOnWrite runs first.
    */
   public List getConstantVolumeBarsList() {
      return Collections.unmodifiableList(super.instance.getConstantVolumeBarsList());
   }

   public int getConstantVolumeBarsCount() {
      return super.instance.getConstantVolumeBarsCount();
   }

   /**
    * Reads by position in the current constant volume bar list. Use getConstantVolumeBarsCount for
    * the valid range, which runs from 0 to count minus one.
    */
   public Historical2$ConstantVolumeBar getConstantVolumeBars(int index) {
      return super.instance.getConstantVolumeBars(index);
   }

   /**
    * Replaces the element at an existing position. The list length stays the same.
    */
   public Historical2$NonTimedBarReport$Builder setConstantVolumeBars(int index, Historical2$ConstantVolumeBar value) {
      super.copyOnWrite();
      super.instance.setConstantVolumeBars(index, value);
      return this;
   }

   /**
    * Builds the nested bar builder once, at call time, and stores the resulting message at index.
    */
   public Historical2$NonTimedBarReport$Builder setConstantVolumeBars(int index, Historical2$ConstantVolumeBar$Builder builderForValue) {
      super.copyOnWrite();
      super.instance.setConstantVolumeBars(index, builderForValue.build());
      return this;
   }

   /**
    * Appends at the end. For example, with bars [a, b], adding c gives [a, b, c].
    */
   public Historical2$NonTimedBarReport$Builder addConstantVolumeBars(Historical2$ConstantVolumeBar value) {
      super.copyOnWrite();
      super.instance.addConstantVolumeBars(value);
      return this;
   }

   /**
    * Inserts at index and shifts later elements right. For example, with bars [a, b], inserting c
    * at index 1 gives [a, c, b].
    */
   public Historical2$NonTimedBarReport$Builder addConstantVolumeBars(int index, Historical2$ConstantVolumeBar value) {
      super.copyOnWrite();
      super.instance.addConstantVolumeBars(index, value);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addConstantVolumeBars(Historical2$ConstantVolumeBar$Builder builderForValue) {
      super.copyOnWrite();
      super.instance.addConstantVolumeBars(builderForValue.build());
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addConstantVolumeBars(int index, Historical2$ConstantVolumeBar$Builder builderForValue) {
      super.copyOnWrite();
      super.instance.addConstantVolumeBars(index, builderForValue.build());
      return this;
   }

   /**
    * The parameter is a raw Iterable, so the compiler does not check that its elements are
    * ConstantVolumeBar messages.
    */
   public Historical2$NonTimedBarReport$Builder addAllConstantVolumeBars(Iterable values) {
      super.copyOnWrite();
      super.instance.addAllConstantVolumeBars(values);
      return this;
   }

   /**
    * Empties the constant volume bar list. The other four bar lists are left as they are.
    */
   public Historical2$NonTimedBarReport$Builder clearConstantVolumeBars() {
      super.copyOnWrite();
      super.instance.clearConstantVolumeBars();
      return this;
   }

   /**
    * Removes the bar at index, so the bars after it move down one position and the count drops by
    * one.
    */
   public Historical2$NonTimedBarReport$Builder removeConstantVolumeBars(int index) {
      super.copyOnWrite();
      super.instance.removeConstantVolumeBars(index);
      return this;
   }

   /**
    * Point and figure bars use the same list operations as constant volume bars: an unmodifiable
    * view for reads, and copyOnWrite before every set, add, addAll, clear or remove.
    */
   public List getPointAndFigureBarsList() {
      return Collections.unmodifiableList(super.instance.getPointAndFigureBarsList());
   }

   public int getPointAndFigureBarsCount() {
      return super.instance.getPointAndFigureBarsCount();
   }

   public Historical2$PointAndFigureBar getPointAndFigureBars(int index) {
      return super.instance.getPointAndFigureBars(index);
   }

   public Historical2$NonTimedBarReport$Builder setPointAndFigureBars(int index, Historical2$PointAndFigureBar value) {
      super.copyOnWrite();
      super.instance.setPointAndFigureBars(index, value);
      return this;
   }

   /**
    * The builder overloads in this section cast the result of build() to PointAndFigureBar before
    * storing it.
    */
   public Historical2$NonTimedBarReport$Builder setPointAndFigureBars(int index, Historical2$PointAndFigureBar$Builder builderForValue) {
      super.copyOnWrite();
      super.instance.setPointAndFigureBars(index, (Historical2$PointAndFigureBar)builderForValue.build());
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addPointAndFigureBars(Historical2$PointAndFigureBar value) {
      super.copyOnWrite();
      super.instance.addPointAndFigureBars(value);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addPointAndFigureBars(int index, Historical2$PointAndFigureBar value) {
      super.copyOnWrite();
      super.instance.addPointAndFigureBars(index, value);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addPointAndFigureBars(Historical2$PointAndFigureBar$Builder builderForValue) {
      super.copyOnWrite();
      super.instance.addPointAndFigureBars((Historical2$PointAndFigureBar)builderForValue.build());
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addPointAndFigureBars(int index, Historical2$PointAndFigureBar$Builder builderForValue) {
      super.copyOnWrite();
      super.instance.addPointAndFigureBars(index, (Historical2$PointAndFigureBar)builderForValue.build());
      return this;
   }

   /**
    * Takes a raw Iterable, so element types are not checked at compile time.
    */
   public Historical2$NonTimedBarReport$Builder addAllPointAndFigureBars(Iterable values) {
      super.copyOnWrite();
      super.instance.addAllPointAndFigureBars(values);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder clearPointAndFigureBars() {
      super.copyOnWrite();
      super.instance.clearPointAndFigureBars();
      return this;
   }

   public Historical2$NonTimedBarReport$Builder removePointAndFigureBars(int index) {
      super.copyOnWrite();
      super.instance.removePointAndFigureBars(index);
      return this;
   }

   /**
    * Renko bars repeat the same read-only view and copy-before-write mutators as the other bar
    * lists.
    */
   public List getRenkoBarsList() {
      return Collections.unmodifiableList(super.instance.getRenkoBarsList());
   }

   public int getRenkoBarsCount() {
      return super.instance.getRenkoBarsCount();
   }

   public Historical2$RenkoBar getRenkoBars(int index) {
      return super.instance.getRenkoBars(index);
   }

   public Historical2$NonTimedBarReport$Builder setRenkoBars(int index, Historical2$RenkoBar value) {
      super.copyOnWrite();
      super.instance.setRenkoBars(index, value);
      return this;
   }

   /**
    * Stores a snapshot built from the nested builder at this moment; later builder edits do not
    * reach the report.
    */
   public Historical2$NonTimedBarReport$Builder setRenkoBars(int index, Historical2$RenkoBar$Builder builderForValue) {
      super.copyOnWrite();
      super.instance.setRenkoBars(index, (Historical2$RenkoBar)builderForValue.build());
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addRenkoBars(Historical2$RenkoBar value) {
      super.copyOnWrite();
      super.instance.addRenkoBars(value);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addRenkoBars(int index, Historical2$RenkoBar value) {
      super.copyOnWrite();
      super.instance.addRenkoBars(index, value);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addRenkoBars(Historical2$RenkoBar$Builder builderForValue) {
      super.copyOnWrite();
      super.instance.addRenkoBars((Historical2$RenkoBar)builderForValue.build());
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addRenkoBars(int index, Historical2$RenkoBar$Builder builderForValue) {
      super.copyOnWrite();
      super.instance.addRenkoBars(index, (Historical2$RenkoBar)builderForValue.build());
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addAllRenkoBars(Iterable values) {
      super.copyOnWrite();
      super.instance.addAllRenkoBars(values);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder clearRenkoBars() {
      super.copyOnWrite();
      super.instance.clearRenkoBars();
      return this;
   }

   public Historical2$NonTimedBarReport$Builder removeRenkoBars(int index) {
      super.copyOnWrite();
      super.instance.removeRenkoBars(index);
      return this;
   }

   /**
    * Range bars follow the same pattern. Indexes always refer to positions within the range bar
    * list only.
    */
   public List getRangeBarsList() {
      return Collections.unmodifiableList(super.instance.getRangeBarsList());
   }

   public int getRangeBarsCount() {
      return super.instance.getRangeBarsCount();
   }

   public Historical2$RangeBar getRangeBars(int index) {
      return super.instance.getRangeBars(index);
   }

   public Historical2$NonTimedBarReport$Builder setRangeBars(int index, Historical2$RangeBar value) {
      super.copyOnWrite();
      super.instance.setRangeBars(index, value);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder setRangeBars(int index, Historical2$RangeBar$Builder builderForValue) {
      super.copyOnWrite();
      super.instance.setRangeBars(index, builderForValue.build());
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addRangeBars(Historical2$RangeBar value) {
      super.copyOnWrite();
      super.instance.addRangeBars(value);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addRangeBars(int index, Historical2$RangeBar value) {
      super.copyOnWrite();
      super.instance.addRangeBars(index, value);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addRangeBars(Historical2$RangeBar$Builder builderForValue) {
      super.copyOnWrite();
      super.instance.addRangeBars(builderForValue.build());
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addRangeBars(int index, Historical2$RangeBar$Builder builderForValue) {
      super.copyOnWrite();
      super.instance.addRangeBars(index, builderForValue.build());
      return this;
   }

   /**
    * Adds every element of the raw Iterable in iteration order after the existing range bars.
    */
   public Historical2$NonTimedBarReport$Builder addAllRangeBars(Iterable values) {
      super.copyOnWrite();
      super.instance.addAllRangeBars(values);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder clearRangeBars() {
      super.copyOnWrite();
      super.instance.clearRangeBars();
      return this;
   }

   public Historical2$NonTimedBarReport$Builder removeRangeBars(int index) {
      super.copyOnWrite();
      super.instance.removeRangeBars(index);
      return this;
   }

   /**
    * Tick bars are the last of the five repeated lists and share the same accessor shape as the
    * others.
    */
   public List getTickBarsList() {
      return Collections.unmodifiableList(super.instance.getTickBarsList());
   }

   public int getTickBarsCount() {
      return super.instance.getTickBarsCount();
   }

   public Historical2$TickBar getTickBars(int index) {
      return super.instance.getTickBars(index);
   }

   public Historical2$NonTimedBarReport$Builder setTickBars(int index, Historical2$TickBar value) {
      super.copyOnWrite();
      super.instance.setTickBars(index, value);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder setTickBars(int index, Historical2$TickBar$Builder builderForValue) {
      super.copyOnWrite();
      super.instance.setTickBars(index, builderForValue.build());
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addTickBars(Historical2$TickBar value) {
      super.copyOnWrite();
      super.instance.addTickBars(value);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addTickBars(int index, Historical2$TickBar value) {
      super.copyOnWrite();
      super.instance.addTickBars(index, value);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addTickBars(Historical2$TickBar$Builder builderForValue) {
      super.copyOnWrite();
      super.instance.addTickBars(builderForValue.build());
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addTickBars(int index, Historical2$TickBar$Builder builderForValue) {
      super.copyOnWrite();
      super.instance.addTickBars(index, builderForValue.build());
      return this;
   }

   public Historical2$NonTimedBarReport$Builder addAllTickBars(Iterable values) {
      super.copyOnWrite();
      super.instance.addAllTickBars(values);
      return this;
   }

   public Historical2$NonTimedBarReport$Builder clearTickBars() {
      super.copyOnWrite();
      super.instance.clearTickBars();
      return this;
   }

   /**
    * Removes only from the tick bar list. The count drops by one, and later tick bars move down
    * one position.
    */
   public Historical2$NonTimedBarReport$Builder removeTickBars(int index) {
      super.copyOnWrite();
      super.instance.removeTickBars(index);
      return this;
   }
}
