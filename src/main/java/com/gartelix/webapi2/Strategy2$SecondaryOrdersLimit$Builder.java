package com.gartelix.webapi2;

public final class Strategy2$SecondaryOrdersLimit$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Strategy2$SecondaryOrdersLimit, Strategy2$SecondaryOrdersLimit$Builder> implements
    Strategy2$SecondaryOrdersLimitOrBuilder {
  // Construct using Strategy2$SecondaryOrdersLimit.newBuilder()
  Strategy2$SecondaryOrdersLimit$Builder() {
    super(Strategy2$SecondaryOrdersLimit.DEFAULT_INSTANCE);
  }
}
