package com.gartelix.webapi2;

/**
 * Read-only view shared by the trading day time range report message and its builder.
 */
public interface TradingSession2$TradingDayTimeRangeReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
