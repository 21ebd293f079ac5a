package com.gartelix.webapi2;

public final class Otc1$FillCashOrderRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Otc1$FillCashOrderRequest, Otc1$FillCashOrderRequest$Builder> implements
    Otc1$FillCashOrderRequestOrBuilder {
  // Construct using Otc1$FillCashOrderRequest.newBuilder()
  Otc1$FillCashOrderRequest$Builder() {
    super(Otc1$FillCashOrderRequest.DEFAULT_INSTANCE);
  }
}
