package com.gartelix.webapi2;

public final class Strategy2$SecondaryOrdersPayUp$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Strategy2$SecondaryOrdersPayUp, Strategy2$SecondaryOrdersPayUp$Builder> implements
    Strategy2$SecondaryOrdersPayUpOrBuilder {
  // Construct using Strategy2$SecondaryOrdersPayUp.newBuilder()
  Strategy2$SecondaryOrdersPayUp$Builder() {
    super(Strategy2$SecondaryOrdersPayUp.DEFAULT_INSTANCE);
  }
}
