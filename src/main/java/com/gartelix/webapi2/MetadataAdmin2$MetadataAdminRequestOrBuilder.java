package com.gartelix.webapi2;

/**
 * Read-only view shared by the metadata admin request message and its builder.
 */
public interface MetadataAdmin2$MetadataAdminRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
