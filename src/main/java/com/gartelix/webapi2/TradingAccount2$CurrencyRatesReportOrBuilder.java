package com.gartelix.webapi2;

/**
 * Read-only view shared by the currency rates report message and its builder.
 */
public interface TradingAccount2$CurrencyRatesReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
