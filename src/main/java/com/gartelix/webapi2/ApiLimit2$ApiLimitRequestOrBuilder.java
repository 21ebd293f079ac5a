package com.gartelix.webapi2;

/**
 * Read-only view shared by the api limit request message and its builder.
 */
public interface ApiLimit2$ApiLimitRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
