package com.gartelix.webapi2;

public final class Strategy2$PrimaryOrdersSniper$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Strategy2$PrimaryOrdersSniper, Strategy2$PrimaryOrdersSniper$Builder> implements
    Strategy2$PrimaryOrdersSniperOrBuilder {
  // Construct using Strategy2$PrimaryOrdersSniper.newBuilder()
  Strategy2$PrimaryOrdersSniper$Builder() {
    super(Strategy2$PrimaryOrdersSniper.DEFAULT_INSTANCE);
  }
}
