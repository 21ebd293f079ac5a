package com.gartelix.webapi2;

public final class SymbolBrowsing2$SymbolCategoryListRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      SymbolBrowsing2$SymbolCategoryListRequest, SymbolBrowsing2$SymbolCategoryListRequest$Builder> implements
    SymbolBrowsing2$SymbolCategoryListRequestOrBuilder {
  // Construct using SymbolBrowsing2$SymbolCategoryListRequest.newBuilder()
  SymbolBrowsing2$SymbolCategoryListRequest$Builder() {
    super(SymbolBrowsing2$SymbolCategoryListRequest.DEFAULT_INSTANCE);
  }
}
