package com.gartelix.webapi2;

/**
 * Read-only view shared by the symbol request message and its builder.
 */
public interface SymbolBrowsing2$SymbolRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
