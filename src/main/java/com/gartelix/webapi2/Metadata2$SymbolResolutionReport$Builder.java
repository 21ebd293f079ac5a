package com.gartelix.webapi2;

import com.google.protobuf.ByteString;

public final class Metadata2$SymbolResolutionReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Metadata2$SymbolResolutionReport, Metadata2$SymbolResolutionReport$Builder> implements
    Metadata2$SymbolResolutionReportOrBuilder {
  // Construct using Metadata2$SymbolResolutionReport.newBuilder()
  Metadata2$SymbolResolutionReport$Builder() {
    super(Metadata2$SymbolResolutionReport.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasContractMetadata() {
    return instance.hasContractMetadata();
  }

  @java.lang.Override
  public Metadata2$ContractMetadata getContractMetadata() {
    return instance.getContractMetadata();
  }

  @java.lang.Override
  public boolean hasDeleted() {
    return instance.hasDeleted();
  }

  @java.lang.Override
  public boolean getDeleted() {
    return instance.getDeleted();
  }

  public Metadata2$SymbolResolutionReport$Builder setContractMetadata(Metadata2$ContractMetadata value) {
    copyOnWrite();
    instance.setContractMetadata(value);
    return this;
  }
}
