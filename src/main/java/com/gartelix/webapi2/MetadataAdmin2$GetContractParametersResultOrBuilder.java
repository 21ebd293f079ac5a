package com.gartelix.webapi2;

/**
 * Read-only view shared by the get contract parameters result message and its builder.
 */
public interface MetadataAdmin2$GetContractParametersResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
