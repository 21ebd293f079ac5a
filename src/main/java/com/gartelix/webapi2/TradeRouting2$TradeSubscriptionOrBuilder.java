/*
 * Read accessors for the trade subscription message, which the message class implements over its
 * fields and a presence bitmask; each scalar field pairs a get method with a has method, so
 * callers can tell an explicitly set zero or false from an absent field.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface TradeRouting2$TradeSubscriptionOrBuilder extends MessageLiteOrBuilder {
    int getAccountId();

    int getBrokerageId();

    boolean getConfirmedPositionsOnly();

    int getHistoricalMatchingAlgorithm();

    int getId();

    boolean getIncludeCrossOrders();

    /**
     * Deprecated; the message also carries getLastOrderUpdateUtcTimestamp, with its own presence
     * bit.
     */
    @Deprecated
    long getLastOrderUpdateUtcTime();

    /**
     * The message implementation never returns null: when unset it returns the Timestamp default
     * instance.
     */
    TimestampProto$Timestamp getLastOrderUpdateUtcTimestamp();

    boolean getMatchIntradayFirst();

    int getMatchingAlgorithm();

    TradeRouting2$OrderSnapshotFilter getOrderSnapshotFilter();

    int getPublicationType();

    String getSalesSeriesNumber();

    /**
     * The message implementation encodes the string to UTF-8 anew on each call.
     */
    ByteString getSalesSeriesNumberBytes();

    boolean getSkipOrdersSnapshot();

    /**
     * Index runs from 0 to getSubscriptionScopesCount() minus one; this repeated field has no has
     * method.
     */
    int getSubscriptionScopes(int i);

    int getSubscriptionScopesCount();

    List getSubscriptionScopesList();

    boolean getSubscribe();

    boolean hasAccountId();

    boolean hasBrokerageId();

    boolean hasConfirmedPositionsOnly();

    boolean hasHistoricalMatchingAlgorithm();

    boolean hasId();

    boolean hasIncludeCrossOrders();

    @Deprecated
    boolean hasLastOrderUpdateUtcTime();

    boolean hasLastOrderUpdateUtcTimestamp();

    boolean hasMatchIntradayFirst();

    boolean hasMatchingAlgorithm();

    boolean hasOrderSnapshotFilter();

    boolean hasPublicationType();

    boolean hasSalesSeriesNumber();

    boolean hasSkipOrdersSnapshot();

    boolean hasSubscribe();
}
