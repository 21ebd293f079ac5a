package com.gartelix.webapi2;

/**
 * Read-only view shared by the sales series message and its builder.
 */
public interface TradingAccount2$SalesSeriesOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
