package com.gartelix.webapi2;

public final class SymbolBrowsing2$ProductMetadata$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      SymbolBrowsing2$ProductMetadata, SymbolBrowsing2$ProductMetadata$Builder> implements
    SymbolBrowsing2$ProductMetadataOrBuilder {
  // Construct using SymbolBrowsing2$ProductMetadata.newBuilder()
  SymbolBrowsing2$ProductMetadata$Builder() {
    super(SymbolBrowsing2$ProductMetadata.DEFAULT_INSTANCE);
  }
}
