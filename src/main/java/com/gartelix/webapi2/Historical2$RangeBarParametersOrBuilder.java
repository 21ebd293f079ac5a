/*
 * Read view of both parameter fields; a get returns 0 when unset.
 */
package com.gartelix.webapi2;

public interface Historical2$RangeBarParametersOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasRangeSize();
  int getRangeSize();

  boolean hasMaxNullBars();
  int getMaxNullBars();
}
