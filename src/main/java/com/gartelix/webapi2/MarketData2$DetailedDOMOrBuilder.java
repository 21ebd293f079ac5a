package com.gartelix.webapi2;

/**
 * Read-only view shared by the detailed dom message and its builder.
 */
public interface MarketData2$DetailedDOMOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
