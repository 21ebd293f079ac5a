package com.gartelix.webapi2;

public final class Metadata2$ContributorMetadataReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Metadata2$ContributorMetadataReport, Metadata2$ContributorMetadataReport$Builder> implements
    Metadata2$ContributorMetadataReportOrBuilder {
  // Construct using Metadata2$ContributorMetadataReport.newBuilder()
  Metadata2$ContributorMetadataReport$Builder() {
    super(Metadata2$ContributorMetadataReport.DEFAULT_INSTANCE);
  }
}
