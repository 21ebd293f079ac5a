/*
 * Builds continuation segment messages holding one symbol string. Reads go straight to the message
 * being built, while each setter or clear first calls copyOnWrite and then returns the builder, so
 * calls can be chained.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class Historical2$ContinuationSegment$Builder extends Builder<Historical2$ContinuationSegment, Historical2$ContinuationSegment$Builder> implements
        Historical2$ContinuationSegmentOrBuilder {
  // Created through Historical2$ContinuationSegment.newBuilder()
  Historical2$ContinuationSegment$Builder() {
    // Starts from the shared default instance; the first copyOnWrite swaps in a private mutable
    // copy before any change lands.
    super(Historical2$ContinuationSegment.DEFAULT_INSTANCE);
  }


  @java.lang.Override
  public boolean hasCqgSymbol() {
    return instance.hasCqgSymbol();
  }
  @java.lang.Override
  public java.lang.String getCqgSymbol() {
    return instance.getCqgSymbol();
  }
  @java.lang.Override
  public ByteString
      getCqgSymbolBytes() {
    return instance.getCqgSymbolBytes();
  }
  public Historical2$ContinuationSegment$Builder setCqgSymbol(
      java.lang.String value) {
    // Copying first keeps a message already returned by build() unchanged when this builder is
    // edited again.
    copyOnWrite();
    instance.setCqgSymbol(value);
    return this;
  }
  public Historical2$ContinuationSegment$Builder clearCqgSymbol() {
    copyOnWrite();
    instance.clearCqgSymbol();
    return this;
  }
  public Historical2$ContinuationSegment$Builder setCqgSymbolBytes(
      ByteString value) {
    copyOnWrite();
    // The bytes are decoded as UTF-8 into the string field, and the symbol is marked present.
    instance.setCqgSymbolBytes(value);
    return this;
  }
}
