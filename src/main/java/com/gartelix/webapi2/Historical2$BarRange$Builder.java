package com.gartelix.webapi2;

public final class Historical2$BarRange$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Historical2$BarRange, Historical2$BarRange$Builder> implements
    Historical2$BarRangeOrBuilder {
  // Construct using Historical2$BarRange.newBuilder()
  Historical2$BarRange$Builder() {
    super(Historical2$BarRange.DEFAULT_INSTANCE);
  }
}
