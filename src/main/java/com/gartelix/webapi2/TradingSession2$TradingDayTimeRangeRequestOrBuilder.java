package com.gartelix.webapi2;

/**
 * Read-only view shared by the trading day time range request message and its builder.
 */
public interface TradingSession2$TradingDayTimeRangeRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
