package com.gartelix.webapi2;

public final class Historical2$TickBarParameters$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Historical2$TickBarParameters, Historical2$TickBarParameters$Builder> implements
    Historical2$TickBarParametersOrBuilder {
  // Construct using Historical2$TickBarParameters.newBuilder()
  Historical2$TickBarParameters$Builder() {
    super(Historical2$TickBarParameters.DEFAULT_INSTANCE);
  }
}
