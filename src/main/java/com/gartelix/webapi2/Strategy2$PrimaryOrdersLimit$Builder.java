package com.gartelix.webapi2;

public final class Strategy2$PrimaryOrdersLimit$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Strategy2$PrimaryOrdersLimit, Strategy2$PrimaryOrdersLimit$Builder> implements
    Strategy2$PrimaryOrdersLimitOrBuilder {
  // Construct using Strategy2$PrimaryOrdersLimit.newBuilder()
  Strategy2$PrimaryOrdersLimit$Builder() {
    super(Strategy2$PrimaryOrdersLimit.DEFAULT_INSTANCE);
  }
}
