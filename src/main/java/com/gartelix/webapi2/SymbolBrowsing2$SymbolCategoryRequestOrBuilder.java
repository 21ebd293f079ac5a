package com.gartelix.webapi2;

/**
 * Read-only view shared by the symbol category request message and its builder.
 */
public interface SymbolBrowsing2$SymbolCategoryRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
