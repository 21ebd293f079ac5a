package com.gartelix.webapi2;

/**
 * Read-only view shared by the brokerage message and its builder.
 */
public interface TradingAccount2$BrokerageOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
