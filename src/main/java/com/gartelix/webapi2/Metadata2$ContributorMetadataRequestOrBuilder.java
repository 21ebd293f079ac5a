package com.gartelix.webapi2;

/**
 * Read-only view shared by the contributor metadata request message and its builder.
 */
public interface Metadata2$ContributorMetadataRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
