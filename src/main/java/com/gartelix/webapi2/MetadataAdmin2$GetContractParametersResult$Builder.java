package com.gartelix.webapi2;

public final class MetadataAdmin2$GetContractParametersResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      MetadataAdmin2$GetContractParametersResult, MetadataAdmin2$GetContractParametersResult$Builder> implements
    MetadataAdmin2$GetContractParametersResultOrBuilder {
  // Construct using MetadataAdmin2$GetContractParametersResult.newBuilder()
  MetadataAdmin2$GetContractParametersResult$Builder() {
    super(MetadataAdmin2$GetContractParametersResult.DEFAULT_INSTANCE);
  }
}
