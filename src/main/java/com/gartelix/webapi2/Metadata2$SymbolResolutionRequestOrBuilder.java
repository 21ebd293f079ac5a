/*
 * Read-only accessors for a symbol request: whether the symbol is set, its text and UTF-8 bytes.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface Metadata2$SymbolResolutionRequestOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasSymbol();
  String getSymbol();
  ByteString
      getSymbolBytes();
}
