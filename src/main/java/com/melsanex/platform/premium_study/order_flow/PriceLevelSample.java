/*
 * Plain holder for a time offset, a price-level index, a count and a float ratio, with no logic or
 * validation.
 */
package com.melsanex.platform.premium_study.order_flow;

class PriceLevelSample {
  int timeOffset;
  int levelIndex;
  int count;
  float ratio;

  PriceLevelSample(int timeOffset, int levelIndex, int count, float ratio) {
    this.timeOffset = timeOffset;
    this.levelIndex = levelIndex;
    this.count = count;
    this.ratio = ratio;
  }
}
