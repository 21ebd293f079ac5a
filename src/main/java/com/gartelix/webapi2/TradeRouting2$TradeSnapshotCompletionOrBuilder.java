package com.gartelix.webapi2;

/**
 * Read-only view shared by the trade snapshot completion message and its builder.
 */
public interface TradeRouting2$TradeSnapshotCompletionOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
