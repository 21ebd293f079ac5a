/*
 * Builds Historical2$VolumeProfileItem messages by forwarding reads to the held message. Both
 * setters and both clearers call copyOnWrite before writing, so an item already built keeps its
 * values. Each field pairs a has check with its getter.
 */
package com.gartelix.webapi2;

public  final class Historical2$VolumeProfileItem$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Historical2$VolumeProfileItem, Historical2$VolumeProfileItem$Builder> implements
    Historical2$VolumeProfileItemOrBuilder {
  /**
   * Starts from the item's shared default instance, which copyOnWrite keeps unchanged.
   */
  Historical2$VolumeProfileItem$Builder() {
    super(Historical2$VolumeProfileItem.DEFAULT_INSTANCE);
  }


  @java.lang.Override
  public boolean hasScaledPrice() {
    return instance.hasScaledPrice();
  }
  @java.lang.Override
  public int getScaledPrice() {
    return instance.getScaledPrice();
  }
  public Historical2$VolumeProfileItem$Builder setScaledPrice(int value) {
    copyOnWrite();
    instance.setScaledPrice(value);
    return this;
  }
  public Historical2$VolumeProfileItem$Builder clearScaledPrice() {
    copyOnWrite();
    instance.clearScaledPrice();
    return this;
  }

  @java.lang.Override
  public boolean hasScaledVolume() {
    return instance.hasScaledVolume();
  }
  @java.lang.Override
  public long getScaledVolume() {
    return instance.getScaledVolume();
  }
  /**
   * The scaled volume is a 64-bit long, while the scaled price is a 32-bit int.
   */
  public Historical2$VolumeProfileItem$Builder setScaledVolume(long value) {
    copyOnWrite();
    instance.setScaledVolume(value);
    return this;
  }
  public Historical2$VolumeProfileItem$Builder clearScaledVolume() {
    copyOnWrite();
    instance.clearScaledVolume();
    return this;
  }
}
