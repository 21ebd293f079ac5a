package com.gartelix.webapi2;

public final class MetadataAdmin2$SetSecurityParametersResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      MetadataAdmin2$SetSecurityParametersResult, MetadataAdmin2$SetSecurityParametersResult$Builder> implements
    MetadataAdmin2$SetSecurityParametersResultOrBuilder {
  // Construct using MetadataAdmin2$SetSecurityParametersResult.newBuilder()
  MetadataAdmin2$SetSecurityParametersResult$Builder() {
    super(MetadataAdmin2$SetSecurityParametersResult.DEFAULT_INSTANCE);
  }
}
