package com.gartelix.webapi2;

public final class Metadata2$ContractMetadataRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Metadata2$ContractMetadataRequest, Metadata2$ContractMetadataRequest$Builder> implements
    Metadata2$ContractMetadataRequestOrBuilder {
  // Construct using Metadata2$ContractMetadataRequest.newBuilder()
  Metadata2$ContractMetadataRequest$Builder() {
    super(Metadata2$ContractMetadataRequest.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasContractId() {
    return instance.hasContractId();
  }
  @java.lang.Override
  public int getContractId() {
    return instance.getContractId();
  }
  public Metadata2$ContractMetadataRequest$Builder setContractId(int value) {
    copyOnWrite();
    instance.setContractId(value);
    return this;
  }
  public Metadata2$ContractMetadataRequest$Builder clearContractId() {
    copyOnWrite();
    instance.clearContractId();
    return this;
  }
}
