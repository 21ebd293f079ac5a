package com.gartelix.webapi2;

/**
 * Read-only view shared by the last statement balances request message and its builder.
 */
public interface TradingAccount2$LastStatementBalancesRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
