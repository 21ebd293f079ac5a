package com.gartelix.webapi2;

/**
 * Read-only view shared by the at the money strike report message and its builder.
 */
public interface MarketData2$AtTheMoneyStrikeReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
