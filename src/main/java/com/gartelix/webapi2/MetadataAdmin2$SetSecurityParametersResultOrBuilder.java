package com.gartelix.webapi2;

/**
 * Read-only view shared by the set security parameters result message and its builder.
 */
public interface MetadataAdmin2$SetSecurityParametersResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
