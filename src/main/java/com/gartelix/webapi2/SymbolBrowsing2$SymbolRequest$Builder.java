package com.gartelix.webapi2;

public final class SymbolBrowsing2$SymbolRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      SymbolBrowsing2$SymbolRequest, SymbolBrowsing2$SymbolRequest$Builder> implements
    SymbolBrowsing2$SymbolRequestOrBuilder {
  // Construct using SymbolBrowsing2$SymbolRequest.newBuilder()
  SymbolBrowsing2$SymbolRequest$Builder() {
    super(SymbolBrowsing2$SymbolRequest.DEFAULT_INSTANCE);
  }
}
