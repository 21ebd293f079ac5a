package com.gartelix.webapi2;

/**
 * Read-only view shared by the symbols by underlying report message and its builder.
 */
public interface SymbolBrowsing2$SymbolsByUnderlyingReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
