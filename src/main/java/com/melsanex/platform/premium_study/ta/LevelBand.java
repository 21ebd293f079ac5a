package com.melsanex.platform.premium_study.ta;

import com.melsanex.platform.sdk.draw.Line;

// A price level with its delta and the upper and lower lines drawn for it
class LevelBand {
  /**
   * The time argument is not stored; delta and lines start unset.
   */
  public LevelBand(long time, float level, boolean visible) {
    this.level = level;
    this.visible = visible;
  }

  float level, delta; // The price level and delta at that price
  boolean crossed = false;
  boolean visible = true;
  Line upperLine, lowerLine;
}
