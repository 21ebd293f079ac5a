package com.gartelix.webapi2;

public final class Historical2$VolumeProfileRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Historical2$VolumeProfileRequest, Historical2$VolumeProfileRequest$Builder> implements
    Historical2$VolumeProfileRequestOrBuilder {
  // Construct using Historical2$VolumeProfileRequest.newBuilder()
  Historical2$VolumeProfileRequest$Builder() {
    super(Historical2$VolumeProfileRequest.DEFAULT_INSTANCE);
  }
}
