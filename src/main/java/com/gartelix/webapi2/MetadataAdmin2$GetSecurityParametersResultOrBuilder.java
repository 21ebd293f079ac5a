package com.gartelix.webapi2;

/**
 * Read-only view shared by the get security parameters result message and its builder.
 */
public interface MetadataAdmin2$GetSecurityParametersResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
