/*
 * Read-only accessors for a matched-trade message, implemented by TradeRouting2$MatchedTrade; each
 * field pairs a has-method, which tests its presence bit, with a getter that returns a default
 * when unset.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TradeRouting2$MatchedTradeOrBuilder extends MessageLiteOrBuilder {
    @Deprecated
    boolean hasUint32Qty();

    @Deprecated
    int getUint32Qty();

    boolean hasQty();

    /**
     * Returns the Decimal default instance, not null, when unset, so check hasQty to tell absence
     * from zero.
     */
    DecimalProto$Decimal getQty();

    boolean hasIsShort();

    boolean getIsShort();

    boolean hasPrice();

    double getPrice();

    boolean hasTradeDate();

    long getTradeDate();

    boolean hasStatementDate();

    long getStatementDate();

    @Deprecated
    boolean hasTradeUtcTime();

    @Deprecated
    long getTradeUtcTime();

    boolean hasTradeUtcTimestamp();

    TimestampProto$Timestamp getTradeUtcTimestamp();

    boolean hasIsAggregated();

    boolean getIsAggregated();

    boolean hasIsYesterday();

    boolean getIsYesterday();

    boolean hasIsClose();

    boolean getIsClose();

    boolean hasSpeculationType();

    int getSpeculationType();
}
