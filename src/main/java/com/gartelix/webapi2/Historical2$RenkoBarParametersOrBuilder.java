package com.gartelix.webapi2;

/**
 * Read-only view shared by the message and its builder; a getter returns 0 when the field is
 * unset, so check the has method first.
 */
public interface Historical2$RenkoBarParametersOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * @return Whether the brickSize field is set.
   */
  boolean hasBrickSize();
  /**
   * @return The brickSize.
   */
  int getBrickSize();

  /**
   * @return Whether the maxNullBricks field is set.
   */
  boolean hasMaxNullBricks();
  /**
   * @return The maxNullBricks.
   */
  int getMaxNullBricks();
}
