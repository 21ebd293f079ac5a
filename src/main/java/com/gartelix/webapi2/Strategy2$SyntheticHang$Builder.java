package com.gartelix.webapi2;

public final class Strategy2$SyntheticHang$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Strategy2$SyntheticHang, Strategy2$SyntheticHang$Builder> implements
    Strategy2$SyntheticHangOrBuilder {
  // Construct using Strategy2$SyntheticHang.newBuilder()
  Strategy2$SyntheticHang$Builder() {
    super(Strategy2$SyntheticHang.DEFAULT_INSTANCE);
  }
}
