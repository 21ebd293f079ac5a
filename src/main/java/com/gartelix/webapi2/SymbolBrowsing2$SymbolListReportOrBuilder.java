package com.gartelix.webapi2;

/**
 * Read-only view shared by the symbol list report message and its builder.
 */
public interface SymbolBrowsing2$SymbolListReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
