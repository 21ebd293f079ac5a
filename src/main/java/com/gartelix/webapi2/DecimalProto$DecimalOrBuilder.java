package com.gartelix.webapi2;

/**
 * Read-only view shared by the decimal message and its builder.
 */
public interface DecimalProto$DecimalOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasSignificand();
  long getSignificand();

  boolean hasExponent();
  int getExponent();
}
