package com.gartelix.webapi2;

public final class Otc1$OtcInstancesSubscription$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Otc1$OtcInstancesSubscription, Otc1$OtcInstancesSubscription$Builder> implements
    Otc1$OtcInstancesSubscriptionOrBuilder {
  // Construct using Otc1$OtcInstancesSubscription.newBuilder()
  Otc1$OtcInstancesSubscription$Builder() {
    super(Otc1$OtcInstancesSubscription.DEFAULT_INSTANCE);
  }
}
