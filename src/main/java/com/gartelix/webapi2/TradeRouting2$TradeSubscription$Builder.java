package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Builder for TradeSubscription in the protobuf-lite style. Every mutator calls copyOnWrite first
 * and then returns this, so calls can be chained. Getters read straight from the current instance
 * and never copy it.
 */
public final class TradeRouting2$TradeSubscription$Builder extends Builder<TradeRouting2$TradeSubscription, TradeRouting2$TradeSubscription$Builder> implements
    TradeRouting2$TradeSubscriptionOrBuilder {
  /**
   * Starts from the shared DEFAULT_INSTANCE. copyOnWrite makes sure the first mutation works on a
   * private copy, so the default is never changed.
   */
  TradeRouting2$TradeSubscription$Builder() {
    super(TradeRouting2$TradeSubscription.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasId() {
    return ((TradeRouting2$TradeSubscription) instance).hasId();
  }

  @java.lang.Override
  public int getId() {
    return ((TradeRouting2$TradeSubscription) instance).getId();
  }

  public TradeRouting2$TradeSubscription$Builder setId(
      int value) {
    // Must come before the write. Without it, a message already returned by build(), or the shared
    // default, would be mutated in place.
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).setId(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearId() {
    // Clearing also goes through copyOnWrite, because it changes the has-state that built messages
    // may still share.
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).clearId();
    return this;
  }

  /**
   * Wrapped read-only so callers cannot bypass copyOnWrite by editing the list. Scopes must be
   * added through the builder methods.
   */
  @java.lang.Override
  public List getSubscriptionScopesList() {
    return Collections.unmodifiableList(
        ((TradeRouting2$TradeSubscription) instance).getSubscriptionScopesList());
  }

  @java.lang.Override
  public int getSubscriptionScopesCount() {
    return ((TradeRouting2$TradeSubscription) instance).getSubscriptionScopesCount();
  }

  @java.lang.Override
  public int getSubscriptionScopes(int index) {
    return ((TradeRouting2$TradeSubscription) instance).getSubscriptionScopes(index);
  }

  /**
   * The index must point at an existing element. Use addSubscriptionScopes to grow the list; this
   * method only replaces.
   */
  public TradeRouting2$TradeSubscription$Builder setSubscriptionScopes(
      int index, int value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).setSubscriptionScopes(index, value);
    return this;
  }

  /**
   * Appends without checking for duplicates, so the same scope number can appear more than once.
   */
  public TradeRouting2$TradeSubscription$Builder addSubscriptionScopes(int value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).addSubscriptionScopes(value);
    return this;
  }

  /**
   * Appends every element of values after the existing scopes and does not replace them. Call
   * clearSubscriptionScopes first to replace the whole list.
   */
  public TradeRouting2$TradeSubscription$Builder addAllSubscriptionScopes(
      java.lang.Iterable values) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).addAllSubscriptionScopes(values);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearSubscriptionScopes() {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).clearSubscriptionScopes();
    return this;
  }

  @java.lang.Override public boolean hasPublicationType() {
    return ((TradeRouting2$TradeSubscription) instance).hasPublicationType();
  }

  @java.lang.Override public int getPublicationType() {
    return ((TradeRouting2$TradeSubscription) instance).getPublicationType();
  }

  /**
   * Takes the raw wire number, not the enum. A value that PublicationType.forNumber does not know,
   * such as 7, is still stored.
   */
  public TradeRouting2$TradeSubscription$Builder setPublicationType(int value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).setPublicationType(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearPublicationType() {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).clearPublicationType();
    return this;
  }

  @java.lang.Override
  public boolean hasAccountId() {
    return ((TradeRouting2$TradeSubscription) instance).hasAccountId();
  }

  @java.lang.Override
  public int getAccountId() {
    return ((TradeRouting2$TradeSubscription) instance).getAccountId();
  }

  public TradeRouting2$TradeSubscription$Builder setAccountId(
      int value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).setAccountId(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearAccountId() {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).clearAccountId();
    return this;
  }

  @java.lang.Override
  public boolean hasSalesSeriesNumber() {
    return ((TradeRouting2$TradeSubscription) instance).hasSalesSeriesNumber();
  }

  @java.lang.Override
  public java.lang.String getSalesSeriesNumber() {
    return ((TradeRouting2$TradeSubscription) instance).getSalesSeriesNumber();
  }

  @java.lang.Override
  public ByteString
      getSalesSeriesNumberBytes() {
    return ((TradeRouting2$TradeSubscription) instance).getSalesSeriesNumberBytes();
  }

  /**
   * The value is stored as text; getSalesSeriesNumberBytes returns the same field in byte form.
   */
  public TradeRouting2$TradeSubscription$Builder setSalesSeriesNumber(
      java.lang.String value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).setSalesSeriesNumber(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearSalesSeriesNumber() {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).clearSalesSeriesNumber();
    return this;
  }

  /**
   * Byte form of setSalesSeriesNumber. Both setters write the same field, so the last call wins.
   */
  public TradeRouting2$TradeSubscription$Builder setSalesSeriesNumberBytes(
      ByteString value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).setSalesSeriesNumberBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasBrokerageId() {
    return ((TradeRouting2$TradeSubscription) instance).hasBrokerageId();
  }

  @java.lang.Override
  public int getBrokerageId() {
    return ((TradeRouting2$TradeSubscription) instance).getBrokerageId();
  }

  public TradeRouting2$TradeSubscription$Builder setBrokerageId(int value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).setBrokerageId(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearBrokerageId() {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).clearBrokerageId();
    return this;
  }

  @java.lang.Override
  public boolean hasSubscribe() {
    return ((TradeRouting2$TradeSubscription) instance).hasSubscribe();
  }

  @java.lang.Override
  public boolean getSubscribe() {
    return ((TradeRouting2$TradeSubscription) instance).getSubscribe();
  }

  public TradeRouting2$TradeSubscription$Builder setSubscribe(boolean value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).setSubscribe(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearSubscribe() {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).clearSubscribe();
    return this;
  }

  @java.lang.Deprecated @java.lang.Override
  public boolean hasLastOrderUpdateUtcTime() {
    return ((TradeRouting2$TradeSubscription) instance).hasLastOrderUpdateUtcTime();
  }

  @java.lang.Deprecated @java.lang.Override
  public long getLastOrderUpdateUtcTime() {
    return ((TradeRouting2$TradeSubscription) instance).getLastOrderUpdateUtcTime();
  }

  /**
   * Deprecated and separate from the Timestamp field below. Setting one does not set or clear the
   * other.
   */
  @java.lang.Deprecated
  public TradeRouting2$TradeSubscription$Builder setLastOrderUpdateUtcTime(long value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).setLastOrderUpdateUtcTime(value);
    return this;
  }

  @java.lang.Deprecated
  public TradeRouting2$TradeSubscription$Builder clearLastOrderUpdateUtcTime() {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).clearLastOrderUpdateUtcTime();
    return this;
  }

  @java.lang.Override
  public boolean hasLastOrderUpdateUtcTimestamp() {
    return ((TradeRouting2$TradeSubscription) instance).hasLastOrderUpdateUtcTimestamp();
  }

  @java.lang.Override
  public TimestampProto$Timestamp getLastOrderUpdateUtcTimestamp() {
    return ((TradeRouting2$TradeSubscription) instance).getLastOrderUpdateUtcTimestamp();
  }

  public TradeRouting2$TradeSubscription$Builder setLastOrderUpdateUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).setLastOrderUpdateUtcTimestamp(value);
    return this;
  }

  /**
   * Builds builderForValue right away and stores that snapshot. Later changes to that builder do
   * not reach this subscription.
   */
  public TradeRouting2$TradeSubscription$Builder setLastOrderUpdateUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance)
        .setLastOrderUpdateUtcTimestamp((TimestampProto$Timestamp) builderForValue.build());
    return this;
  }

  /**
   * Merges into any timestamp already present instead of replacing it, unlike
   * setLastOrderUpdateUtcTimestamp.
   */
  public TradeRouting2$TradeSubscription$Builder mergeLastOrderUpdateUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).mergeLastOrderUpdateUtcTimestamp(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearLastOrderUpdateUtcTimestamp() {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).clearLastOrderUpdateUtcTimestamp();
    return this;
  }

  @java.lang.Override
  public boolean hasSkipOrdersSnapshot() {
    return ((TradeRouting2$TradeSubscription) instance).hasSkipOrdersSnapshot();
  }

  @java.lang.Override
  public boolean getSkipOrdersSnapshot() {
    return ((TradeRouting2$TradeSubscription) instance).getSkipOrdersSnapshot();
  }

  public TradeRouting2$TradeSubscription$Builder setSkipOrdersSnapshot(boolean value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).setSkipOrdersSnapshot(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearSkipOrdersSnapshot() {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).clearSkipOrdersSnapshot();
    return this;
  }

  @java.lang.Override
  public boolean hasConfirmedPositionsOnly() {
    return ((TradeRouting2$TradeSubscription) instance).hasConfirmedPositionsOnly();
  }

  @java.lang.Override
  public boolean getConfirmedPositionsOnly() {
    return ((TradeRouting2$TradeSubscription) instance).getConfirmedPositionsOnly();
  }

  public TradeRouting2$TradeSubscription$Builder setConfirmedPositionsOnly(boolean value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).setConfirmedPositionsOnly(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearConfirmedPositionsOnly() {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).clearConfirmedPositionsOnly();
    return this;
  }

  @java.lang.Override
  public boolean hasMatchingAlgorithm() {
    return ((TradeRouting2$TradeSubscription) instance).hasMatchingAlgorithm();
  }

  @java.lang.Override
  public int getMatchingAlgorithm() {
    return ((TradeRouting2$TradeSubscription) instance).getMatchingAlgorithm();
  }

  /**
   * Takes a raw int, and nothing here checks it against a known set of values.
   */
  public TradeRouting2$TradeSubscription$Builder setMatchingAlgorithm(int value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).setMatchingAlgorithm(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearMatchingAlgorithm() {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).clearMatchingAlgorithm();
    return this;
  }

  @java.lang.Override
  public boolean hasMatchIntradayFirst() {
    return ((TradeRouting2$TradeSubscription) instance).hasMatchIntradayFirst();
  }

  @java.lang.Override
  public boolean getMatchIntradayFirst() {
    return ((TradeRouting2$TradeSubscription) instance).getMatchIntradayFirst();
  }

  public TradeRouting2$TradeSubscription$Builder setMatchIntradayFirst(boolean value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).setMatchIntradayFirst(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearMatchIntradayFirst() {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).clearMatchIntradayFirst();
    return this;
  }

  @java.lang.Override
  public boolean hasHistoricalMatchingAlgorithm() {
    return ((TradeRouting2$TradeSubscription) instance).hasHistoricalMatchingAlgorithm();
  }

  @java.lang.Override
  public int getHistoricalMatchingAlgorithm() {
    return ((TradeRouting2$TradeSubscription) instance).getHistoricalMatchingAlgorithm();
  }

  public TradeRouting2$TradeSubscription$Builder setHistoricalMatchingAlgorithm(int value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).setHistoricalMatchingAlgorithm(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearHistoricalMatchingAlgorithm() {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).clearHistoricalMatchingAlgorithm();
    return this;
  }

  @java.lang.Override
  public boolean hasIncludeCrossOrders() {
    return ((TradeRouting2$TradeSubscription) instance).hasIncludeCrossOrders();
  }

  @java.lang.Override
  public boolean getIncludeCrossOrders() {
    return ((TradeRouting2$TradeSubscription) instance).getIncludeCrossOrders();
  }

  public TradeRouting2$TradeSubscription$Builder setIncludeCrossOrders(boolean value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).setIncludeCrossOrders(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearIncludeCrossOrders() {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).clearIncludeCrossOrders();
    return this;
  }

  @java.lang.Override
  public boolean hasOrderSnapshotFilter() {
    return ((TradeRouting2$TradeSubscription) instance).hasOrderSnapshotFilter();
  }

  @java.lang.Override
  public TradeRouting2$OrderSnapshotFilter getOrderSnapshotFilter() {
    return ((TradeRouting2$TradeSubscription) instance).getOrderSnapshotFilter();
  }

  public TradeRouting2$TradeSubscription$Builder setOrderSnapshotFilter(TradeRouting2$OrderSnapshotFilter value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).setOrderSnapshotFilter(value);
    return this;
  }

  /**
   * Same snapshot rule as the timestamp builder overload: the filter is fixed when this call runs.
   */
  public TradeRouting2$TradeSubscription$Builder setOrderSnapshotFilter(
      TradeRouting2$OrderSnapshotFilter$Builder builderForValue) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance)
        .setOrderSnapshotFilter((TradeRouting2$OrderSnapshotFilter) builderForValue.build());
    return this;
  }

  /**
   * Merges into an existing filter. Use setOrderSnapshotFilter to discard fields that are already
   * set.
   */
  public TradeRouting2$TradeSubscription$Builder mergeOrderSnapshotFilter(TradeRouting2$OrderSnapshotFilter value) {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).mergeOrderSnapshotFilter(value);
    return this;
  }

  public TradeRouting2$TradeSubscription$Builder clearOrderSnapshotFilter() {
    copyOnWrite();
    ((TradeRouting2$TradeSubscription) instance).clearOrderSnapshotFilter();
    return this;
  }
}
