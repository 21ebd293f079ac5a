package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Mutable front for the immutable message. Setters and clears change a private copy of the
 * instance, so messages already built from this builder are never altered.
 */
public final class Historical2$RenkoBarParameters$Builder extends
    Builder<Historical2$RenkoBarParameters, Historical2$RenkoBarParameters$Builder> implements
    com.gartelix.webapi2.Historical2$RenkoBarParametersOrBuilder {
  /**
   * Starts from the shared default instance; the first mutating call replaces it with a private
   * copy before any write.
   */
  Historical2$RenkoBarParameters$Builder() {
    super(com.gartelix.webapi2.Historical2$RenkoBarParameters.DEFAULT_INSTANCE);
  }


  /**
   * @return Whether the brickSize field is set.
   */
  @java.lang.Override
  public boolean hasBrickSize() {
    // Reads go straight to the current instance without copying, so they see every change made so
    // far.
    return instance.hasBrickSize();
  }
  /**
   * @return The brickSize.
   */
  @java.lang.Override
  public int getBrickSize() {
    return instance.getBrickSize();
  }
  /**
   * @param value The brickSize to set.
   * @return This builder for chaining.
   */
  public com.gartelix.webapi2.Historical2$RenkoBarParameters$Builder setBrickSize(int value) {
    // The copy must come before the write, or the change would land on the shared default or on a
    // message already handed out by build.
    copyOnWrite();
    instance.setBrickSize(value);
    return this;
    }
  /**
   * @return This builder for chaining.
   */
  public com.gartelix.webapi2.Historical2$RenkoBarParameters$Builder clearBrickSize() {  copyOnWrite();
    instance.clearBrickSize();
    return this;
  }

  /**
   * @return Whether the maxNullBricks field is set.
   */
  @java.lang.Override
  public boolean hasMaxNullBricks() {
    return instance.hasMaxNullBricks();
  }
  /**
   * @return The maxNullBricks.
   */
  @java.lang.Override
  public int getMaxNullBricks() {
    return instance.getMaxNullBricks();
  }
  /**
   * @param value The maxNullBricks to set.
   * @return This builder for chaining.
   */
  public com.gartelix.webapi2.Historical2$RenkoBarParameters$Builder setMaxNullBricks(int value) {
    // Same copy-before-write rule as setBrickSize.
    copyOnWrite();
    instance.setMaxNullBricks(value);
    return this;
    }
  /**
   * @return This builder for chaining.
   */
  public com.gartelix.webapi2.Historical2$RenkoBarParameters$Builder clearMaxNullBricks() {  copyOnWrite();
    instance.clearMaxNullBricks();
    return this;
  }
}
