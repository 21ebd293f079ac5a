package com.gartelix.webapi2;

public final class Metadata2$ContractMetadataRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Metadata2$ContractMetadataRequest, Metadata2$ContractMetadataRequest$Builder> implements
    Metadata2$ContractMetadataRequestOrBuilder {
  // Construct using Metadata2$ContractMetadataRequest.newBuilder()
  Metadata2$ContractMetadataRequest$Builder() {
    super(Metadata2$ContractMetadataRequest.DEFAULT_INSTANCE);
  }
}
