package com.gartelix.webapi2;

import com.google.protobuf.ByteString;

public final class Metadata2$ContractMetadataReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Metadata2$ContractMetadataReport, Metadata2$ContractMetadataReport$Builder> implements
    Metadata2$ContractMetadataReportOrBuilder {
  // Construct using Metadata2$ContractMetadataReport.newBuilder()
  Metadata2$ContractMetadataReport$Builder() {
    super(Metadata2$ContractMetadataReport.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasContractMetadata() {
    return instance.hasContractMetadata();
  }

  @java.lang.Override
  public Metadata2$ContractMetadata getContractMetadata() {
    return instance.getContractMetadata();
  }

  public Metadata2$ContractMetadataReport$Builder setContractMetadata(Metadata2$ContractMetadata value) {
    copyOnWrite();
    instance.setContractMetadata(value);
    return this;
  }
}
