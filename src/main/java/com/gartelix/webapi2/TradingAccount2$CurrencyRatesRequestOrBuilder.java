package com.gartelix.webapi2;

/**
 * Read-only view shared by the currency rates request message and its builder.
 */
public interface TradingAccount2$CurrencyRatesRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
