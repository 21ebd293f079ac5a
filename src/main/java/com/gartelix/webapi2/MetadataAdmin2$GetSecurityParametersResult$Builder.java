package com.gartelix.webapi2;

public final class MetadataAdmin2$GetSecurityParametersResult$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      MetadataAdmin2$GetSecurityParametersResult, MetadataAdmin2$GetSecurityParametersResult$Builder> implements
    MetadataAdmin2$GetSecurityParametersResultOrBuilder {
  // Construct using MetadataAdmin2$GetSecurityParametersResult.newBuilder()
  MetadataAdmin2$GetSecurityParametersResult$Builder() {
    super(MetadataAdmin2$GetSecurityParametersResult.DEFAULT_INSTANCE);
  }
}
