package com.gartelix.webapi2;

import com.google.protobuf.ByteString;

public final class Strategy2$StrategyDefinitionReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Strategy2$StrategyDefinitionReport, Strategy2$StrategyDefinitionReport$Builder> implements
    Strategy2$StrategyDefinitionReportOrBuilder {
  // Construct using Strategy2$StrategyDefinitionReport.newBuilder()
  Strategy2$StrategyDefinitionReport$Builder() {
    super(Strategy2$StrategyDefinitionReport.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasContractMetadata() {
    return instance.hasContractMetadata();
  }

  @java.lang.Override
  public Metadata2$ContractMetadata getContractMetadata() {
    return instance.getContractMetadata();
  }
}
