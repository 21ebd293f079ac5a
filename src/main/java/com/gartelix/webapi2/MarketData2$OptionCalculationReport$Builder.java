/*
 * Mutable builder for the option calculation report message: it wraps one report instance held by
 * the protobuf-lite base Builder and forwards all reads and writes to it. Getters read that
 * instance directly. Every mutator first calls copyOnWrite(), so a message already handed out by
 * build() is not changed afterwards, then calls the report's package-private method and returns
 * this for chaining. Scalar fields follow a has/get/set/clear pattern. The repeated values field
 * adds index-based set, insert, append, bulk add and remove, and details is a nested text message
 * that can be set, merged or cleared.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class MarketData2$OptionCalculationReport$Builder extends
    Builder implements
    MarketData2$OptionCalculationReportOrBuilder {
  /**
   * The base Builder receives the report's default instance as the prototype for the message it
   * edits, so a fresh builder starts from the default report.
   */
  MarketData2$OptionCalculationReport$Builder() {
    super(MarketData2$OptionCalculationReport.DEFAULT_INSTANCE);
  }
  /**
   * Reads need no copyOnWrite() because they only observe the current instance and never change
   * it.
   */
  @Override
  public boolean hasRequestId() {
    return ((MarketData2$OptionCalculationReport) instance).hasRequestId();
  }
  @Override
  public int getRequestId() {
    return ((MarketData2$OptionCalculationReport) instance).getRequestId();
  }
  /**
   * Example of the pattern every mutator follows: builder.setRequestId(7).setStatusCode(1) runs
   * copyOnWrite() once per call, writes each field on the report and returns the same builder,
   * which lets the calls chain.
   */
  public MarketData2$OptionCalculationReport$Builder setRequestId(int value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).setRequestId(value);
    return this;
  }
  /**
   * Clearing is a mutation too, so it needs copyOnWrite() like any setter before the report resets
   * the field.
   */
  public MarketData2$OptionCalculationReport$Builder clearRequestId() {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).clearRequestId();
    return this;
  }

  @Override
  public boolean hasStatusCode() {
    return ((MarketData2$OptionCalculationReport) instance).hasStatusCode();
  }
  @Override
  public int getStatusCode() {
    return ((MarketData2$OptionCalculationReport) instance).getStatusCode();
  }
  /**
   * Takes a raw int rather than the StatusCode enum; convert a constant with its getNumber()
   * before passing it here.
   */
  public MarketData2$OptionCalculationReport$Builder setStatusCode(int value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).setStatusCode(value);
    return this;
  }
  public MarketData2$OptionCalculationReport$Builder clearStatusCode() {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).clearStatusCode();
    return this;
  }

  @Override
  public boolean hasUpToUtcTime() {
    return ((MarketData2$OptionCalculationReport) instance).hasUpToUtcTime();
  }
  @Override
  public long getUpToUtcTime() {
    return ((MarketData2$OptionCalculationReport) instance).getUpToUtcTime();
  }
  public MarketData2$OptionCalculationReport$Builder setUpToUtcTime(long value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).setUpToUtcTime(value);
    return this;
  }
  public MarketData2$OptionCalculationReport$Builder clearUpToUtcTime() {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).clearUpToUtcTime();
    return this;
  }

  @Override
  public boolean hasInterestRate() {
    return ((MarketData2$OptionCalculationReport) instance).hasInterestRate();
  }
  @Override
  public double getInterestRate() {
    return ((MarketData2$OptionCalculationReport) instance).getInterestRate();
  }
  public MarketData2$OptionCalculationReport$Builder setInterestRate(double value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).setInterestRate(value);
    return this;
  }
  public MarketData2$OptionCalculationReport$Builder clearInterestRate() {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).clearInterestRate();
    return this;
  }

  @Override
  public boolean hasScaledUnderlyingPrice() {
    return ((MarketData2$OptionCalculationReport) instance).hasScaledUnderlyingPrice();
  }
  @Override
  public int getScaledUnderlyingPrice() {
    return ((MarketData2$OptionCalculationReport) instance).getScaledUnderlyingPrice();
  }
  public MarketData2$OptionCalculationReport$Builder setScaledUnderlyingPrice(int value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).setScaledUnderlyingPrice(value);
    return this;
  }
  public MarketData2$OptionCalculationReport$Builder clearScaledUnderlyingPrice() {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).clearScaledUnderlyingPrice();
    return this;
  }

  /**
   * Wrapped as unmodifiable so callers cannot edit the report's list through the returned view and
   * skip copyOnWrite(); every change has to go through the mutators below.
   */
  @Override
  public List getValuesList() {
    return Collections.unmodifiableList(
        ((MarketData2$OptionCalculationReport) instance).getValuesList());
  }
  @Override
  public int getValuesCount() {
    return ((MarketData2$OptionCalculationReport) instance).getValuesCount();
  }
  @Override
  public MarketData2$OptionCalculationValues getValues(int index) {
    return ((MarketData2$OptionCalculationReport) instance).getValues(index);
  }
  /**
   * Replaces the element at index in place, unlike addValues(int, ...), which inserts and grows
   * the list.
   */
  public MarketData2$OptionCalculationReport$Builder setValues(
      int index, MarketData2$OptionCalculationValues value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).setValues(index, value);
    return this;
  }
  /**
   * The nested builder is built at call time, so later edits to builderForValue do not reach this
   * report; call this again to pick them up.
   */
  public MarketData2$OptionCalculationReport$Builder setValues(
      int index, MarketData2$OptionCalculationValues$Builder builderForValue) {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).setValues(index, (MarketData2$OptionCalculationValues) builderForValue.build());
    return this;
  }
  public MarketData2$OptionCalculationReport$Builder addValues(MarketData2$OptionCalculationValues value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).addValues(value);
    return this;
  }
  /**
   * Inserts at index and shifts later elements up; for example, adding x at 0 to [a, b] gives [x,
   * a, b].
   */
  public MarketData2$OptionCalculationReport$Builder addValues(
      int index, MarketData2$OptionCalculationValues value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).addValues(index, value);
    return this;
  }
  public MarketData2$OptionCalculationReport$Builder addValues(
      MarketData2$OptionCalculationValues$Builder builderForValue) {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).addValues((MarketData2$OptionCalculationValues) builderForValue.build());
    return this;
  }
  public MarketData2$OptionCalculationReport$Builder addValues(
      int index, MarketData2$OptionCalculationValues$Builder builderForValue) {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).addValues(index, (MarketData2$OptionCalculationValues) builderForValue.build());
    return this;
  }
  /**
   * One copyOnWrite() covers the whole batch, rather than one call per element as repeated
   * addValues would need.
   */
  public MarketData2$OptionCalculationReport$Builder addAllValues(
      Iterable values) {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).addAllValues(values);
    return this;
  }
  public MarketData2$OptionCalculationReport$Builder clearValues() {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).clearValues();
    return this;
  }
  /**
   * Removes by position, not by matching a value, so later elements move down by one.
   */
  public MarketData2$OptionCalculationReport$Builder removeValues(int index) {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).removeValues(index);
    return this;
  }

  @Override
  public boolean hasDetails() {
    return ((MarketData2$OptionCalculationReport) instance).hasDetails();
  }
  @Override
  public Shared1$Text getDetails() {
    return ((MarketData2$OptionCalculationReport) instance).getDetails();
  }
  /**
   * Stores the given text message as the field's value; mergeDetails instead hands the value to
   * the report's merge path rather than replacing the field.
   */
  public MarketData2$OptionCalculationReport$Builder setDetails(Shared1$Text value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).setDetails(value);
    return this;
  }
  /**
   * Builds builderForValue immediately, as the values overloads do, so the report holds a built
   * message and not the builder.
   */
  public MarketData2$OptionCalculationReport$Builder setDetails(
      Shared1$Text$Builder builderForValue) {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).setDetails(builderForValue.build());
    return this;
  }
  public MarketData2$OptionCalculationReport$Builder mergeDetails(Shared1$Text value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).mergeDetails(value);
    return this;
  }
  public MarketData2$OptionCalculationReport$Builder clearDetails() {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).clearDetails();
    return this;
  }

  @Override
  public boolean hasIsReportComplete() {
    return ((MarketData2$OptionCalculationReport) instance).hasIsReportComplete();
  }
  @Override
  public boolean getIsReportComplete() {
    return ((MarketData2$OptionCalculationReport) instance).getIsReportComplete();
  }
  /**
   * The stored flag is read back with getIsReportComplete(); hasIsReportComplete() is the separate
   * check for whether it was set.
   */
  public MarketData2$OptionCalculationReport$Builder setIsReportComplete(boolean value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).setIsReportComplete(value);
    return this;
  }
  public MarketData2$OptionCalculationReport$Builder clearIsReportComplete() {
    copyOnWrite();
    ((MarketData2$OptionCalculationReport) instance).clearIsReportComplete();
    return this;
  }
}
