package com.gartelix.webapi2;

public final class Otc1$HedgeBalanceKey$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Otc1$HedgeBalanceKey, Otc1$HedgeBalanceKey$Builder> implements
    Otc1$HedgeBalanceKeyOrBuilder {
  // Construct using Otc1$HedgeBalanceKey.newBuilder()
  Otc1$HedgeBalanceKey$Builder() {
    super(Otc1$HedgeBalanceKey.DEFAULT_INSTANCE);
  }
}
