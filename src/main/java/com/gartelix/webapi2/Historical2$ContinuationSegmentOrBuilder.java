/*
 * Read view of the segment symbol, as a string or as UTF-8 bytes, plus whether it was set.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface Historical2$ContinuationSegmentOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasCqgSymbol();
  java.lang.String getCqgSymbol();
  ByteString
      getCqgSymbolBytes();
}
