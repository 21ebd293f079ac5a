package com.gartelix.webapi2;

/**
 * Read-only view shared by the symbol report message and its builder.
 */
public interface SymbolBrowsing2$SymbolReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
