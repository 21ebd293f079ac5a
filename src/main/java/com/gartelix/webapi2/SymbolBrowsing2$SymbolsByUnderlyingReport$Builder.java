package com.gartelix.webapi2;

public final class SymbolBrowsing2$SymbolsByUnderlyingReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      SymbolBrowsing2$SymbolsByUnderlyingReport, SymbolBrowsing2$SymbolsByUnderlyingReport$Builder> implements
    SymbolBrowsing2$SymbolsByUnderlyingReportOrBuilder {
  // Construct using SymbolBrowsing2$SymbolsByUnderlyingReport.newBuilder()
  SymbolBrowsing2$SymbolsByUnderlyingReport$Builder() {
    super(SymbolBrowsing2$SymbolsByUnderlyingReport.DEFAULT_INSTANCE);
  }
}
