package com.gartelix.webapi2;

public final class MetadataAdmin2$UnpublishContractResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      MetadataAdmin2$UnpublishContractResult, MetadataAdmin2$UnpublishContractResult$Builder> implements
    MetadataAdmin2$UnpublishContractResultOrBuilder {
  // Construct using MetadataAdmin2$UnpublishContractResult.newBuilder()
  MetadataAdmin2$UnpublishContractResult$Builder() {
    super(MetadataAdmin2$UnpublishContractResult.DEFAULT_INSTANCE);
  }
}
