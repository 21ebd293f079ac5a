package com.gartelix.webapi2;

public final class Otc1$ChangeOtcStateResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Otc1$ChangeOtcStateResult, Otc1$ChangeOtcStateResult$Builder> implements
    Otc1$ChangeOtcStateResultOrBuilder {
  // Construct using Otc1$ChangeOtcStateResult.newBuilder()
  Otc1$ChangeOtcStateResult$Builder() {
    super(Otc1$ChangeOtcStateResult.DEFAULT_INSTANCE);
  }
}
