package com.gartelix.webapi2;

/**
 * Read-only view shared by the session time range report message and its builder.
 */
public interface TradingSession2$SessionTimeRangeReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
