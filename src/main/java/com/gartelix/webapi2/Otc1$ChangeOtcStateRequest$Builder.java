package com.gartelix.webapi2;

public final class Otc1$ChangeOtcStateRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Otc1$ChangeOtcStateRequest, Otc1$ChangeOtcStateRequest$Builder> implements
    Otc1$ChangeOtcStateRequestOrBuilder {
  // Construct using Otc1$ChangeOtcStateRequest.newBuilder()
  Otc1$ChangeOtcStateRequest$Builder() {
    super(Otc1$ChangeOtcStateRequest.DEFAULT_INSTANCE);
  }
}
