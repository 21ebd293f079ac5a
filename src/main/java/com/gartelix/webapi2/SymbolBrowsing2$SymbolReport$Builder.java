package com.gartelix.webapi2;

public final class SymbolBrowsing2$SymbolReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      SymbolBrowsing2$SymbolReport, SymbolBrowsing2$SymbolReport$Builder> implements
    SymbolBrowsing2$SymbolReportOrBuilder {
  // Construct using SymbolBrowsing2$SymbolReport.newBuilder()
  SymbolBrowsing2$SymbolReport$Builder() {
    super(SymbolBrowsing2$SymbolReport.DEFAULT_INSTANCE);
  }
}
