/*
 * Records the volume traded at one price level, split into bid and ask sides, with a separate
 * tally of synthetic bid and ask volume. Real volume comes in through addTick and synthetic volume
 * through addSynVolume. merge adds two levels together into a new copy.
 */
package com.melsanex.platform.databean.orderflow;

import app.bars2.TickData;

/** A volume profile data point representing a single price level */
public class ProfileLevel implements Cloneable {
  private float price;
  private float volume = 0;
  private float bidVolume = 0;
  private float askVolume = 0;
  private float synBidVolume = 0;
  private float synAskVolume = 0;

  public ProfileLevel(float price) {
    this.price = price;
  }

  /**
   * When syn is set, the synthetic totals are returned instead of the real ones.
   */
  public float getVolume(boolean syn) {
    return syn ? getSynVolume() : getVolume();
  }

  public float getBidVolume(boolean syn) {
    return syn ? getSynBidVolume() : getBidVolume();
  }

  public float getAskVolume(boolean syn) {
    return syn ? getSynAskVolume() : getAskVolume();
  }

  public float getPrice() {
    return price;
  }

  public float getVolume() {
    return volume;
  }

  public float getBidVolume() {
    return bidVolume;
  }

  public float getAskVolume() {
    return askVolume;
  }

  /**
   * The synthetic total is the sum of its two sides, because no separate synthetic total field is
   * kept.
   */
  public float getSynVolume() {
    return synBidVolume + synAskVolume;
  }

  public float getSynBidVolume() {
    return synBidVolume;
  }

  public float getSynAskVolume() {
    return synAskVolume;
  }

  public boolean hasVolume() {
    return bidVolume > 0 || askVolume > 0;
  }

  public boolean hasSynVolume() {
    return synBidVolume > 0 || synAskVolume > 0;
  }

  public synchronized void addTick(TickData tick) {
    float vol = tick.getVolumeAsFloat();
    // A tick with zero or negative volume counts as one unit, so a tick with volume 0 adds 1 to
    // volume and to one side.
    if (vol <= 0) vol = 1;

    volume += vol;
    // Any tick that is not an ask tick is credited to the bid side.
    if (tick.isAskTick())
      askVolume += vol;
    else
      bidVolume += vol;
  }

  /* Increase the synthetic volume by the specified amount */
  public void addSynVolume(float vol, boolean isAskTick) {
    if (isAskTick)
      synAskVolume += vol;
    else
      synBidVolume += vol;
  }

  public ProfileLevel copy() {
    try {
      // All fields are primitive floats, so the copy made by clone shares no state with this
      // level.
      return (ProfileLevel)super.clone();
    }
    catch(Exception e) {
      return null;
    }
  }

  public ProfileLevel merge(ProfileLevel level) {
    // Neither input is modified, and a null level yields a plain copy of this one.
    ProfileLevel newlevel = copy();
    if (level == null)
      return newlevel;

    newlevel.volume += level.volume;
    newlevel.bidVolume += level.bidVolume;
    newlevel.askVolume += level.askVolume;
    newlevel.synBidVolume += level.synBidVolume;
    newlevel.synAskVolume += level.synAskVolume;
    return newlevel;
  }

  @Override
  public Object clone() {
    return copy();
  }
}
