package com.gartelix.webapi2;

public final class MetadataAdmin2$MetadataAdminRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      MetadataAdmin2$MetadataAdminRequest, MetadataAdmin2$MetadataAdminRequest$Builder> implements
    MetadataAdmin2$MetadataAdminRequestOrBuilder {
  // Construct using MetadataAdmin2$MetadataAdminRequest.newBuilder()
  MetadataAdmin2$MetadataAdminRequest$Builder() {
    super(MetadataAdmin2$MetadataAdminRequest.DEFAULT_INSTANCE);
  }
}
