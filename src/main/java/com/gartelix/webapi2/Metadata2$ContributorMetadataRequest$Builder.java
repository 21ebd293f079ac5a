package com.gartelix.webapi2;

public final class Metadata2$ContributorMetadataRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Metadata2$ContributorMetadataRequest, Metadata2$ContributorMetadataRequest$Builder> implements
    Metadata2$ContributorMetadataRequestOrBuilder {
  // Construct using Metadata2$ContributorMetadataRequest.newBuilder()
  Metadata2$ContributorMetadataRequest$Builder() {
    super(Metadata2$ContributorMetadataRequest.DEFAULT_INSTANCE);
  }
}
