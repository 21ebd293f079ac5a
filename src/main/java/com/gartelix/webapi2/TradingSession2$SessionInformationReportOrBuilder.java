package com.gartelix.webapi2;

/**
 * Read-only view shared by the session information report message and its builder.
 */
public interface TradingSession2$SessionInformationReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
