package com.gartelix.webapi2;

public final class Otc1$FillCashOrderResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Otc1$FillCashOrderResult, Otc1$FillCashOrderResult$Builder> implements
    Otc1$FillCashOrderResultOrBuilder {
  // Construct using Otc1$FillCashOrderResult.newBuilder()
  Otc1$FillCashOrderResult$Builder() {
    super(Otc1$FillCashOrderResult.DEFAULT_INSTANCE);
  }
}
