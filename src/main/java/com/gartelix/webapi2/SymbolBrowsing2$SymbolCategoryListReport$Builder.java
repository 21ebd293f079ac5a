package com.gartelix.webapi2;

public final class SymbolBrowsing2$SymbolCategoryListReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      SymbolBrowsing2$SymbolCategoryListReport, SymbolBrowsing2$SymbolCategoryListReport$Builder> implements
    SymbolBrowsing2$SymbolCategoryListReportOrBuilder {
  // Construct using SymbolBrowsing2$SymbolCategoryListReport.newBuilder()
  SymbolBrowsing2$SymbolCategoryListReport$Builder() {
    super(SymbolBrowsing2$SymbolCategoryListReport.DEFAULT_INSTANCE);
  }
}
