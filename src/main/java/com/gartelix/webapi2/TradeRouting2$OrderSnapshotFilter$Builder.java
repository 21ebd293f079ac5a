package com.gartelix.webapi2;

public final class TradeRouting2$OrderSnapshotFilter$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradeRouting2$OrderSnapshotFilter, TradeRouting2$OrderSnapshotFilter$Builder> implements
    TradeRouting2$OrderSnapshotFilterOrBuilder {
  // Construct using TradeRouting2$OrderSnapshotFilter.newBuilder()
  TradeRouting2$OrderSnapshotFilter$Builder() {
    super(TradeRouting2$OrderSnapshotFilter.DEFAULT_INSTANCE);
  }
}
