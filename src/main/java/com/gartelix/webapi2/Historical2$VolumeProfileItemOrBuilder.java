package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the message and its builder, so callers can query presence and values
 * without knowing which one they hold.
 */
public interface Historical2$VolumeProfileItemOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * @return Whether the scaledPrice field is set.
   */
  boolean hasScaledPrice();
  /**
   * @return The scaledPrice.
   */
  int getScaledPrice();

  /**
   * @return Whether the scaledVolume field is set.
   */
  boolean hasScaledVolume();
  /**
   * @return The scaledVolume.
   */
  long getScaledVolume();
}
