package com.gartelix.webapi2;

/**
 * Read-only view shared by the hedge books subscription message and its builder.
 */
public interface Otc1$HedgeBooksSubscriptionOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
