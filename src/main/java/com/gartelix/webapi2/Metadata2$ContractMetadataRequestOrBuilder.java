package com.gartelix.webapi2;

/**
 * Read-only view shared by the contract metadata request message and its builder.
 */
public interface Metadata2$ContractMetadataRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasContractId();
  int getContractId();
}
