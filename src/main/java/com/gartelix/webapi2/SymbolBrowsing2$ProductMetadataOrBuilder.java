package com.gartelix.webapi2;

/**
 * Read-only view shared by the product metadata message and its builder.
 */
public interface SymbolBrowsing2$ProductMetadataOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
