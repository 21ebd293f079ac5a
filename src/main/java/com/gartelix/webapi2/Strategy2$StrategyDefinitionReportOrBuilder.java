package com.gartelix.webapi2;

import com.google.protobuf.ByteString;

public interface Strategy2$StrategyDefinitionReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
  boolean hasContractMetadata();
  Metadata2$ContractMetadata getContractMetadata();
}
