package com.gartelix.webapi2;

public final class Strategy2$SecondaryOrdersTrailing$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Strategy2$SecondaryOrdersTrailing, Strategy2$SecondaryOrdersTrailing$Builder> implements
    Strategy2$SecondaryOrdersTrailingOrBuilder {
  // Construct using Strategy2$SecondaryOrdersTrailing.newBuilder()
  Strategy2$SecondaryOrdersTrailing$Builder() {
    super(Strategy2$SecondaryOrdersTrailing.DEFAULT_INSTANCE);
  }
}
