package com.gartelix.webapi2;

/**
 * Read-only view shared by the symbol category report message and its builder.
 */
public interface SymbolBrowsing2$SymbolCategoryReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
