package com.gartelix.webapi2;

/**
 * Read-only view shared by the order snapshot filter message and its builder.
 */
public interface TradeRouting2$OrderSnapshotFilterOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
