package com.gartelix.webapi2;

/**
 * Read-only view shared by the symbol category list request message and its builder.
 */
public interface SymbolBrowsing2$SymbolCategoryListRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
