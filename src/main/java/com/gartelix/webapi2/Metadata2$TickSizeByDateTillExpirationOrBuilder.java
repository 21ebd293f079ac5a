package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by both the message and its builder, so either can be read through it.
 */
public interface Metadata2$TickSizeByDateTillExpirationOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * @return Whether the id field is set.
   */
  boolean hasId();
  /**
   * @return The id.
   */
  int getId();

  /**
   * @return Whether the tickSize field is set.
   */
  boolean hasTickSize();
  /**
   * @return The tickSize.
   */
  double getTickSize();

  /**
   * @return Whether the tickValue field is set.
   */
  boolean hasTickValue();
  /**
   * @return The tickValue.
   */
  double getTickValue();
}
