package com.gartelix.webapi2;

/**
 * Read-only view shared by the session information request message and its builder.
 */
public interface TradingSession2$SessionInformationRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
