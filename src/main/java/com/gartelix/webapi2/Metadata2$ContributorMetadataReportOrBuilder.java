package com.gartelix.webapi2;

/**
 * Read-only view shared by the contributor metadata report message and its builder.
 */
public interface Metadata2$ContributorMetadataReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
