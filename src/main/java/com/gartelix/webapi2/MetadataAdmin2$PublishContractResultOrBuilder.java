package com.gartelix.webapi2;

/**
 * Read-only view shared by the publish contract result message and its builder.
 */
public interface MetadataAdmin2$PublishContractResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
