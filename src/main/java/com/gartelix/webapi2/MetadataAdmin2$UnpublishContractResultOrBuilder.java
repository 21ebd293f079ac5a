package com.gartelix.webapi2;

/**
 * Read-only view shared by the unpublish contract result message and its builder.
 */
public interface MetadataAdmin2$UnpublishContractResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
