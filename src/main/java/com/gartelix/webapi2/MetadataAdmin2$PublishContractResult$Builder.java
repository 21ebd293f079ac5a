package com.gartelix.webapi2;

public final class MetadataAdmin2$PublishContractResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      MetadataAdmin2$PublishContractResult, MetadataAdmin2$PublishContractResult$Builder> implements
    MetadataAdmin2$PublishContractResultOrBuilder {
  // Construct using MetadataAdmin2$PublishContractResult.newBuilder()
  MetadataAdmin2$PublishContractResult$Builder() {
    super(MetadataAdmin2$PublishContractResult.DEFAULT_INSTANCE);
  }
}
