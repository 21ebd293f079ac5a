package com.gartelix.webapi2;

public final class Otc1$HedgeBooksSubscription$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Otc1$HedgeBooksSubscription, Otc1$HedgeBooksSubscription$Builder> implements
    Otc1$HedgeBooksSubscriptionOrBuilder {
  // Construct using Otc1$HedgeBooksSubscription.newBuilder()
  Otc1$HedgeBooksSubscription$Builder() {
    super(Otc1$HedgeBooksSubscription.DEFAULT_INSTANCE);
  }
}
