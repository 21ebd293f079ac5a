package com.gartelix.webapi2;

public final class SymbolBrowsing2$SymbolCategoryReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      SymbolBrowsing2$SymbolCategoryReport, SymbolBrowsing2$SymbolCategoryReport$Builder> implements
    SymbolBrowsing2$SymbolCategoryReportOrBuilder {
  // Construct using SymbolBrowsing2$SymbolCategoryReport.newBuilder()
  SymbolBrowsing2$SymbolCategoryReport$Builder() {
    super(SymbolBrowsing2$SymbolCategoryReport.DEFAULT_INSTANCE);
  }
}
