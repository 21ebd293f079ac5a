package com.gartelix.webapi2;

/**
 * Read-only view shared by the hedge balance key message and its builder.
 */
public interface Otc1$HedgeBalanceKeyOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
