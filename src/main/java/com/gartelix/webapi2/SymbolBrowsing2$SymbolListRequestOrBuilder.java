package com.gartelix.webapi2;

/**
 * Read-only view shared by the symbol list request message and its builder.
 */
public interface SymbolBrowsing2$SymbolListRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  java.util.List<java.lang.String> getCategoryIdsList();
  int getCategoryIdsCount();
  java.lang.String getCategoryIds(int index);
  com.google.protobuf.ByteString getCategoryIdsBytes(int index);

  boolean hasDepth();
  int getDepth();
}
