package com.gartelix.webapi2;

/**
 * Read-only view shared by the symbols by underlying request message and its builder.
 */
public interface SymbolBrowsing2$SymbolsByUnderlyingRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
