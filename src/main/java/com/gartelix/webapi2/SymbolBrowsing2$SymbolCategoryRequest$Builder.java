package com.gartelix.webapi2;

public final class SymbolBrowsing2$SymbolCategoryRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      SymbolBrowsing2$SymbolCategoryRequest, SymbolBrowsing2$SymbolCategoryRequest$Builder> implements
    SymbolBrowsing2$SymbolCategoryRequestOrBuilder {
  // Construct using SymbolBrowsing2$SymbolCategoryRequest.newBuilder()
  SymbolBrowsing2$SymbolCategoryRequest$Builder() {
    super(SymbolBrowsing2$SymbolCategoryRequest.DEFAULT_INSTANCE);
  }
}
