package com.gartelix.webapi2;

/**
 * Read-only view shared by the symbol category list report message and its builder.
 */
public interface SymbolBrowsing2$SymbolCategoryListReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
