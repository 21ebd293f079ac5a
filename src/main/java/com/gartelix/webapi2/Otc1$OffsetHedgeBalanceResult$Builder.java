package com.gartelix.webapi2;

public final class Otc1$OffsetHedgeBalanceResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Otc1$OffsetHedgeBalanceResult, Otc1$OffsetHedgeBalanceResult$Builder> implements
    Otc1$OffsetHedgeBalanceResultOrBuilder {
  // Construct using Otc1$OffsetHedgeBalanceResult.newBuilder()
  Otc1$OffsetHedgeBalanceResult$Builder() {
    super(Otc1$OffsetHedgeBalanceResult.DEFAULT_INSTANCE);
  }
}
