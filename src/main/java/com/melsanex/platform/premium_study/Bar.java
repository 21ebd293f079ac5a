package com.melsanex.platform.premium_study;

/**
 * The volume traded at one price of a volume profile, as a DOM row shows it: the total, the part
 * bought (traded at the ask) and whether the price is a high volume node of the profile.
 */
public class Bar
{
  public Bar(double volume, double buyVolume, boolean highVolume)
  {
    this.volume = volume;
    this.buyVolume = buyVolume;
    this.highVolume = highVolume;
  }

  public double getVolume() { return volume; }

  /** @return the volume bought, traded at the ask */
  public double getBuyVolume() { return buyVolume; }

  /** @return true when the price is a high volume node of its profile */
  public boolean isHighVolume() { return highVolume; }

  private final double volume, buyVolume;
  private final boolean highVolume;
}
