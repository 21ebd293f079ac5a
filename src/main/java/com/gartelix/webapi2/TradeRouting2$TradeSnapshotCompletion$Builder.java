package com.gartelix.webapi2;

public final class TradeRouting2$TradeSnapshotCompletion$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradeRouting2$TradeSnapshotCompletion, TradeRouting2$TradeSnapshotCompletion$Builder> implements
    TradeRouting2$TradeSnapshotCompletionOrBuilder {
  // Construct using TradeRouting2$TradeSnapshotCompletion.newBuilder()
  TradeRouting2$TradeSnapshotCompletion$Builder() {
    super(TradeRouting2$TradeSnapshotCompletion.DEFAULT_INSTANCE);
  }
}
