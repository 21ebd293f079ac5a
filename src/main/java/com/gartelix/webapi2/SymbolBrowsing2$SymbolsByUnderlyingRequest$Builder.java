package com.gartelix.webapi2;

public final class SymbolBrowsing2$SymbolsByUnderlyingRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      SymbolBrowsing2$SymbolsByUnderlyingRequest, SymbolBrowsing2$SymbolsByUnderlyingRequest$Builder> implements
    SymbolBrowsing2$SymbolsByUnderlyingRequestOrBuilder {
  // Construct using SymbolBrowsing2$SymbolsByUnderlyingRequest.newBuilder()
  SymbolBrowsing2$SymbolsByUnderlyingRequest$Builder() {
    super(SymbolBrowsing2$SymbolsByUnderlyingRequest.DEFAULT_INSTANCE);
  }
}
