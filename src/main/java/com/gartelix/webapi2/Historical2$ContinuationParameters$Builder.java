package com.gartelix.webapi2;

public final class Historical2$ContinuationParameters$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Historical2$ContinuationParameters, Historical2$ContinuationParameters$Builder> implements
    Historical2$ContinuationParametersOrBuilder {
  // Construct using Historical2$ContinuationParameters.newBuilder()
  Historical2$ContinuationParameters$Builder() {
    super(Historical2$ContinuationParameters.DEFAULT_INSTANCE);
  }
}
