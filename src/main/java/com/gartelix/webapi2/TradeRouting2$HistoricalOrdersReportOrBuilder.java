package com.gartelix.webapi2;

/**
 * Read-only view shared by the historical orders report message and its builder.
 */
public interface TradeRouting2$HistoricalOrdersReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
