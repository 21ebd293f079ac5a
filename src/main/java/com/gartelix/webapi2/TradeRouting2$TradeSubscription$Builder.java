/*
 * Mutable builder for the TradeSubscription message. Each getter reads the wrapped message
 * instance directly. Each setter, adder, merger or clearer first calls copyOnWrite, then forwards
 * to the same-named method on that instance and returns this so calls can be chained. The builder
 * starts from the message's default instance, and the protobuf lite copyOnWrite copies that
 * instance before the first change, so neither the default nor a message already returned by build
 * is altered. Most fields come with a has and a clear method, the scope field is a list of ints,
 * and the two message-typed fields accept either a finished message or a builder.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class TradeRouting2$TradeSubscription$Builder extends Builder<TradeRouting2$TradeSubscription, TradeRouting2$TradeSubscription$Builder> implements
    TradeRouting2$TradeSubscriptionOrBuilder {
  /**
   * Package-private, so only code in this package can create one. State begins as DEFAULT_INSTANCE
   * and is copied only when a mutator first calls copyOnWrite.
   */
  TradeRouting2$TradeSubscription$Builder() {
    super(TradeRouting2$TradeSubscription.DEFAULT_INSTANCE);
  }

  /**
   * Reads go straight to the current instance and never call copyOnWrite, so querying a builder
   * never forces a copy. hasId reports whether the field is present, separately from the number
   * getId returns.
   */
  @java.lang.Override
  public boolean hasId() {
    return instance.hasId();
  }

  @java.lang.Override
  public int getId() {
    return instance.getId();
  }

  public TradeRouting2$TradeSubscription$Builder setId(
      int value) {
    // Must run before the write: without it the change could land on the shared default instance
    // or on a message that build already handed out.
    copyOnWrite();
    instance.setId(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearId() {
    copyOnWrite();
    instance.clearId();
    return this;
  }

  /**
   * Wrapped read-only so callers cannot edit the instance's list in place, which would bypass
   * copyOnWrite.
   */
  @java.lang.Override
  public List getSubscriptionScopesList() {
    return Collections.unmodifiableList(
        instance.getSubscriptionScopesList());
  }

  @java.lang.Override
  public int getSubscriptionScopesCount() {
    return instance.getSubscriptionScopesCount();
  }

  /**
   * Valid indexes run from 0 to getSubscriptionScopesCount() - 1; with three scopes stored, index
   * 3 is out of range.
   */
  @java.lang.Override
  public int getSubscriptionScopes(int index) {
    return instance.getSubscriptionScopes(index);
  }

  /**
   * Replaces the element at index rather than inserting, so the count stays the same; use
   * addSubscriptionScopes to grow the list. The int is passed on as given, with no check here
   * against SubscriptionScope numbers.
   */
  public TradeRouting2$TradeSubscription$Builder setSubscriptionScopes(
      int index, int value) {
    copyOnWrite();
    instance.setSubscriptionScopes(index, value);
    return this;
  }

  /**
   * Appends one value at the end: adding 1 and then 2 to an empty list gives a count of 2 in that
   * order. Duplicates are not filtered here.
   */
  public TradeRouting2$TradeSubscription$Builder addSubscriptionScopes(int value) {
    copyOnWrite();
    instance.addSubscriptionScopes(value);
    return this;
  }

  /**
   * Appends the elements of values after the existing ones, in iteration order, with a single
   * copyOnWrite for the whole batch.
   */
  public TradeRouting2$TradeSubscription$Builder addAllSubscriptionScopes(
      java.lang.Iterable values) {
    copyOnWrite();
    instance.addAllSubscriptionScopes(values);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearSubscriptionScopes() {
    copyOnWrite();
    instance.clearSubscriptionScopes();
    return this;
  }

  @java.lang.Override public boolean hasPublicationType() {
    return instance.hasPublicationType();
  }

  @java.lang.Override public int getPublicationType() {
    return instance.getPublicationType();
  }

  /**
   * Stores the raw number; this builder does not check that it matches a PublicationType constant
   * such as 1 for PUBLICATION_TYPE_ACCOUNT.
   */
  public TradeRouting2$TradeSubscription$Builder setPublicationType(int value) {
    copyOnWrite();
    instance.setPublicationType(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearPublicationType() {
    copyOnWrite();
    instance.clearPublicationType();
    return this;
  }

  @java.lang.Override
  public boolean hasAccountId() {
    return instance.hasAccountId();
  }

  @java.lang.Override
  public int getAccountId() {
    return instance.getAccountId();
  }

  public TradeRouting2$TradeSubscription$Builder setAccountId(
      int value) {
    copyOnWrite();
    instance.setAccountId(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearAccountId() {
    copyOnWrite();
    instance.clearAccountId();
    return this;
  }

  @java.lang.Override
  public boolean hasSalesSeriesNumber() {
    return instance.hasSalesSeriesNumber();
  }

  @java.lang.Override
  public java.lang.String getSalesSeriesNumber() {
    return instance.getSalesSeriesNumber();
  }

  /**
   * Returns the same field as getSalesSeriesNumber, but in ByteString form.
   */
  @java.lang.Override
  public ByteString
      getSalesSeriesNumberBytes() {
    return instance.getSalesSeriesNumberBytes();
  }

  public TradeRouting2$TradeSubscription$Builder setSalesSeriesNumber(
      java.lang.String value) {
    copyOnWrite();
    instance.setSalesSeriesNumber(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearSalesSeriesNumber() {
    copyOnWrite();
    instance.clearSalesSeriesNumber();
    return this;
  }

  /**
   * Alternative to setSalesSeriesNumber that takes the ByteString form, matching
   * getSalesSeriesNumberBytes.
   */
  public TradeRouting2$TradeSubscription$Builder setSalesSeriesNumberBytes(
      ByteString value) {
    copyOnWrite();
    instance.setSalesSeriesNumberBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasBrokerageId() {
    return instance.hasBrokerageId();
  }

  @java.lang.Override
  public int getBrokerageId() {
    return instance.getBrokerageId();
  }

  public TradeRouting2$TradeSubscription$Builder setBrokerageId(int value) {
    copyOnWrite();
    instance.setBrokerageId(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearBrokerageId() {
    copyOnWrite();
    instance.clearBrokerageId();
    return this;
  }

  @java.lang.Override
  public boolean hasSubscribe() {
    return instance.hasSubscribe();
  }

  @java.lang.Override
  public boolean getSubscribe() {
    return instance.getSubscribe();
  }

  public TradeRouting2$TradeSubscription$Builder setSubscribe(boolean value) {
    copyOnWrite();
    instance.setSubscribe(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearSubscribe() {
    copyOnWrite();
    instance.clearSubscribe();
    return this;
  }

  /**
   * Deprecated long form of the last order update time. It is kept apart from the Timestamp
   * message field below, and this builder sets and clears each one independently.
   */
  @java.lang.Deprecated @java.lang.Override
  public boolean hasLastOrderUpdateUtcTime() {
    return instance.hasLastOrderUpdateUtcTime();
  }

  @java.lang.Deprecated @java.lang.Override
  public long getLastOrderUpdateUtcTime() {
    return instance.getLastOrderUpdateUtcTime();
  }

  @java.lang.Deprecated
  public TradeRouting2$TradeSubscription$Builder setLastOrderUpdateUtcTime(long value) {
    copyOnWrite();
    instance.setLastOrderUpdateUtcTime(value);
    return this;
  }

  @java.lang.Deprecated
  public TradeRouting2$TradeSubscription$Builder clearLastOrderUpdateUtcTime() {
    copyOnWrite();
    instance.clearLastOrderUpdateUtcTime();
    return this;
  }

  @java.lang.Override
  public boolean hasLastOrderUpdateUtcTimestamp() {
    return instance.hasLastOrderUpdateUtcTimestamp();
  }

  @java.lang.Override
  public TimestampProto$Timestamp getLastOrderUpdateUtcTimestamp() {
    return instance.getLastOrderUpdateUtcTimestamp();
  }

  public TradeRouting2$TradeSubscription$Builder setLastOrderUpdateUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.setLastOrderUpdateUtcTimestamp(value);
    return this;
  }

  /**
   * build() runs at the moment of this call, so later changes to builderForValue do not reach the
   * stored field.
   */
  public TradeRouting2$TradeSubscription$Builder setLastOrderUpdateUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    instance
        .setLastOrderUpdateUtcTimestamp(builderForValue.build());
    return this;
  }

  /**
   * Calls the instance's merge operation instead of its setter, so the outcome follows protobuf
   * merge rules rather than plain replacement.
   */
  public TradeRouting2$TradeSubscription$Builder mergeLastOrderUpdateUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.mergeLastOrderUpdateUtcTimestamp(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearLastOrderUpdateUtcTimestamp() {
    copyOnWrite();
    instance.clearLastOrderUpdateUtcTimestamp();
    return this;
  }

  @java.lang.Override
  public boolean hasSkipOrdersSnapshot() {
    return instance.hasSkipOrdersSnapshot();
  }

  @java.lang.Override
  public boolean getSkipOrdersSnapshot() {
    return instance.getSkipOrdersSnapshot();
  }

  public TradeRouting2$TradeSubscription$Builder setSkipOrdersSnapshot(boolean value) {
    copyOnWrite();
    instance.setSkipOrdersSnapshot(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearSkipOrdersSnapshot() {
    copyOnWrite();
    instance.clearSkipOrdersSnapshot();
    return this;
  }

  @java.lang.Override
  public boolean hasConfirmedPositionsOnly() {
    return instance.hasConfirmedPositionsOnly();
  }

  @java.lang.Override
  public boolean getConfirmedPositionsOnly() {
    return instance.getConfirmedPositionsOnly();
  }

  public TradeRouting2$TradeSubscription$Builder setConfirmedPositionsOnly(boolean value) {
    copyOnWrite();
    instance.setConfirmedPositionsOnly(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearConfirmedPositionsOnly() {
    copyOnWrite();
    instance.clearConfirmedPositionsOnly();
    return this;
  }

  @java.lang.Override
  public boolean hasMatchingAlgorithm() {
    return instance.hasMatchingAlgorithm();
  }

  @java.lang.Override
  public int getMatchingAlgorithm() {
    return instance.getMatchingAlgorithm();
  }

  /**
   * Raw int passed through unchecked, like setPublicationType.
   */
  public TradeRouting2$TradeSubscription$Builder setMatchingAlgorithm(int value) {
    copyOnWrite();
    instance.setMatchingAlgorithm(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearMatchingAlgorithm() {
    copyOnWrite();
    instance.clearMatchingAlgorithm();
    return this;
  }

  @java.lang.Override
  public boolean hasMatchIntradayFirst() {
    return instance.hasMatchIntradayFirst();
  }

  @java.lang.Override
  public boolean getMatchIntradayFirst() {
    return instance.getMatchIntradayFirst();
  }

  public TradeRouting2$TradeSubscription$Builder setMatchIntradayFirst(boolean value) {
    copyOnWrite();
    instance.setMatchIntradayFirst(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearMatchIntradayFirst() {
    copyOnWrite();
    instance.clearMatchIntradayFirst();
    return this;
  }

  @java.lang.Override
  public boolean hasHistoricalMatchingAlgorithm() {
    return instance.hasHistoricalMatchingAlgorithm();
  }

  @java.lang.Override
  public int getHistoricalMatchingAlgorithm() {
    return instance.getHistoricalMatchingAlgorithm();
  }

  /**
   * Independent of setMatchingAlgorithm; each of the two fields has its own has and clear methods.
   */
  public TradeRouting2$TradeSubscription$Builder setHistoricalMatchingAlgorithm(int value) {
    copyOnWrite();
    instance.setHistoricalMatchingAlgorithm(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearHistoricalMatchingAlgorithm() {
    copyOnWrite();
    instance.clearHistoricalMatchingAlgorithm();
    return this;
  }

  @java.lang.Override
  public boolean hasIncludeCrossOrders() {
    return instance.hasIncludeCrossOrders();
  }

  @java.lang.Override
  public boolean getIncludeCrossOrders() {
    return instance.getIncludeCrossOrders();
  }

  public TradeRouting2$TradeSubscription$Builder setIncludeCrossOrders(boolean value) {
    copyOnWrite();
    instance.setIncludeCrossOrders(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearIncludeCrossOrders() {
    copyOnWrite();
    instance.clearIncludeCrossOrders();
    return this;
  }

  @java.lang.Override
  public boolean hasOrderSnapshotFilter() {
    return instance.hasOrderSnapshotFilter();
  }

  @java.lang.Override
  public TradeRouting2$OrderSnapshotFilter getOrderSnapshotFilter() {
    return instance.getOrderSnapshotFilter();
  }

  public TradeRouting2$TradeSubscription$Builder setOrderSnapshotFilter(TradeRouting2$OrderSnapshotFilter value) {
    copyOnWrite();
    instance.setOrderSnapshotFilter(value);
    return this;
  }

  /**
   * Stores the message built from builderForValue at this moment; later edits to that builder are
   * not seen.
   */
  public TradeRouting2$TradeSubscription$Builder setOrderSnapshotFilter(
      TradeRouting2$OrderSnapshotFilter$Builder builderForValue) {
    copyOnWrite();
    instance
        .setOrderSnapshotFilter(builderForValue.build());
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder mergeOrderSnapshotFilter(TradeRouting2$OrderSnapshotFilter value) {
    copyOnWrite();
    instance.mergeOrderSnapshotFilter(value);
    return this;
  }

  /**
   * Removes the filter from the instance, so hasOrderSnapshotFilter no longer reports it present.
   */
  public TradeRouting2$TradeSubscription$Builder clearOrderSnapshotFilter() {
    copyOnWrite();
    instance.clearOrderSnapshotFilter();
    return this;
  }
}
