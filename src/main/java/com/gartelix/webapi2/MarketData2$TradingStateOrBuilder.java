package com.gartelix.webapi2;

/**
 * Read-only view shared by the trading state message and its builder.
 */
public interface MarketData2$TradingStateOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
