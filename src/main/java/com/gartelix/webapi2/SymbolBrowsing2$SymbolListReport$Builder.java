package com.gartelix.webapi2;

public final class SymbolBrowsing2$SymbolListReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      SymbolBrowsing2$SymbolListReport, SymbolBrowsing2$SymbolListReport$Builder> implements
    SymbolBrowsing2$SymbolListReportOrBuilder {
  // Construct using SymbolBrowsing2$SymbolListReport.newBuilder()
  SymbolBrowsing2$SymbolListReport$Builder() {
    super(SymbolBrowsing2$SymbolListReport.DEFAULT_INSTANCE);
  }
}
