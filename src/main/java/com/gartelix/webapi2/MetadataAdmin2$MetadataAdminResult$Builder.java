package com.gartelix.webapi2;

import com.google.protobuf.ByteString;

public final class MetadataAdmin2$MetadataAdminResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      MetadataAdmin2$MetadataAdminResult, MetadataAdmin2$MetadataAdminResult$Builder> implements
    MetadataAdmin2$MetadataAdminResultOrBuilder {
  // Construct using MetadataAdmin2$MetadataAdminResult.newBuilder()
  MetadataAdmin2$MetadataAdminResult$Builder() {
    super(MetadataAdmin2$MetadataAdminResult.DEFAULT_INSTANCE);
  }
}
