package com.gartelix.webapi2;

/**
 * Read-only view shared by the exchange specific market state message and its builder.
 */
public interface MarketData2$ExchangeSpecificMarketStateOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
