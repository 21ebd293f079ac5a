package com.gartelix.webapi2;

public final class Strategy2$PriceShifting$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Strategy2$PriceShifting, Strategy2$PriceShifting$Builder> implements
    Strategy2$PriceShiftingOrBuilder {
  // Construct using Strategy2$PriceShifting.newBuilder()
  Strategy2$PriceShifting$Builder() {
    super(Strategy2$PriceShifting.DEFAULT_INSTANCE);
  }
}
