package com.gartelix.webapi2;

/**
 * Read-only view shared by the session time range request message and its builder.
 */
public interface TradingSession2$SessionTimeRangeRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
