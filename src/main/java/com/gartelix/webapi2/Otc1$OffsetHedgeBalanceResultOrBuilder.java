package com.gartelix.webapi2;

/**
 * Read-only view shared by the offset hedge balance result message and its builder.
 */
public interface Otc1$OffsetHedgeBalanceResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
