package com.gartelix.webapi2;

/**
 * Builder for the parameters used to build Constant Volume bars.
 */
public final class Historical2$ConstantVolumeBarParameters$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Historical2$ConstantVolumeBarParameters, Historical2$ConstantVolumeBarParameters$Builder> implements
    Historical2$ConstantVolumeBarParametersOrBuilder {
  /**
   * Starts from the shared default instance. The first setter or clearer replaces it with a
   * private copy, so the default itself is never changed.
   */
  Historical2$ConstantVolumeBarParameters$Builder() {
    super(Historical2$ConstantVolumeBarParameters.DEFAULT_INSTANCE);
  }


  /**
   * @return Whether the volumeLevel field is set.
   */
  @java.lang.Override
  public boolean hasVolumeLevel() {
    // Reads the builder's current instance without copying, so it reflects every set or clear made
    // so far.
    return instance.hasVolumeLevel();
  }
  /**
   * @return The volumeLevel.
   */
  @java.lang.Override
  public int getVolumeLevel() {
    return instance.getVolumeLevel();
  }
  /**
   * @param value The volumeLevel to set.
   * @return This builder for chaining.
   */
  public Historical2$ConstantVolumeBarParameters$Builder setVolumeLevel(int value) {
    // Copy before mutating, since the current instance may be shared with a message already built
    // from this builder; writing in place would change that message too.
    copyOnWrite();
    instance.setVolumeLevel(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Historical2$ConstantVolumeBarParameters$Builder clearVolumeLevel() {
    // Clearing removes the presence bit as well as zeroing the value, so hasVolumeLevel returns
    // false afterwards, unlike setting zero.
    copyOnWrite();
    instance.clearVolumeLevel();
    return this;
  }

  /**
   * @return Whether the useTickVolume field is set.
   */
  @java.lang.Override
  public boolean hasUseTickVolume() {
    return instance.hasUseTickVolume();
  }
  /**
   * @return The useTickVolume.
   */
  @java.lang.Override
  public boolean getUseTickVolume() {
    return instance.getUseTickVolume();
  }
  /**
   * @param value The useTickVolume to set.
   * @return This builder for chaining.
   */
  public Historical2$ConstantVolumeBarParameters$Builder setUseTickVolume(boolean value) {
    // Same copy-first rule; setting false still marks the field as present.
    copyOnWrite();
    instance.setUseTickVolume(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Historical2$ConstantVolumeBarParameters$Builder clearUseTickVolume() {
    copyOnWrite();
    instance.clearUseTickVolume();
    return this;
  }

  /**
   * @return Whether the useFlatTicks field is set.
   */
  @java.lang.Override
  public boolean hasUseFlatTicks() {
    return instance.hasUseFlatTicks();
  }
  /**
   * @return The useFlatTicks.
   */
  @java.lang.Override
  public boolean getUseFlatTicks() {
    return instance.getUseFlatTicks();
  }
  /**
   * @param value The useFlatTicks to set.
   * @return This builder for chaining.
   */
  public Historical2$ConstantVolumeBarParameters$Builder setUseFlatTicks(boolean value) {
    copyOnWrite();
    instance.setUseFlatTicks(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Historical2$ConstantVolumeBarParameters$Builder clearUseFlatTicks() {
    // After clearing, getUseFlatTicks returns false and hasUseFlatTicks tells that apart from an
    // explicit false.
    copyOnWrite();
    instance.clearUseFlatTicks();
    return this;
  }
}
