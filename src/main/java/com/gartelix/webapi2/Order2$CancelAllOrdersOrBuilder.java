/*
 * Read-only accessors implemented by Order2$CancelAllOrders: presence checks and values for its
 * time, timestamp and client order id fields, plus its account order filter list.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface Order2$CancelAllOrdersOrBuilder extends MessageLiteOrBuilder {
    @Deprecated
    boolean hasWhenUtcTime();

    @Deprecated
    long getWhenUtcTime();

    boolean hasWhenUtcTimestamp();

    TimestampProto$Timestamp getWhenUtcTimestamp();

    boolean hasClOrderId();

    String getClOrderId();

    ByteString getClOrderIdBytes();

    /**
     * Raw List type; its elements are Order2$AccountOrderFilter, as the indexed getter shows.
     */
    List getAccountOrderFiltersList();

    Order2$AccountOrderFilter getAccountOrderFilters(int i);

    int getAccountOrderFiltersCount();
}
