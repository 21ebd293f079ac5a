package com.gartelix.webapi2;

public final class Strategy2$SecondaryOrdersMarket$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Strategy2$SecondaryOrdersMarket, Strategy2$SecondaryOrdersMarket$Builder> implements
    Strategy2$SecondaryOrdersMarketOrBuilder {
  // Construct using Strategy2$SecondaryOrdersMarket.newBuilder()
  Strategy2$SecondaryOrdersMarket$Builder() {
    super(Strategy2$SecondaryOrdersMarket.DEFAULT_INSTANCE);
  }
}
