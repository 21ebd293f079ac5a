/*
 * Declares the read-only view shared by the request message and its builder: each optional field
 * has a has/get pair, and the repeated account ids are read as a whole list, by count or by index.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface TradeRouting2$HistoricalOrdersRequestOrBuilder
extends MessageLiteOrBuilder {
    public boolean hasFromDate();

    public long getFromDate();

    public boolean hasToDate();

    public long getToDate();

    public List getAccountIdsList();

    public int getAccountIdsCount();

    public int getAccountIds(int index);

    public boolean hasIncludeCrossOrders();

    public boolean getIncludeCrossOrders();

    public boolean hasOrderSnapshotFilter();

    /**
     * When unset this returns the default filter instead of null, so only hasOrderSnapshotFilter
     * tells unset apart.
     */
    public TradeRouting2$OrderSnapshotFilter getOrderSnapshotFilter();

    public boolean hasMaxOrderStatusCount();

    public int getMaxOrderStatusCount();

    public boolean hasMaxTransactionStatusCount();

    public int getMaxTransactionStatusCount();
}
