/*
 * Computes volume-profile figures for one instrument: the point of control, a value area holding a
 * given percentage of volume, a second area built from another percentage, the volume-weighted
 * mean and a volume-weighted standard deviation. calculate stores these in fields that the getters
 * return, so it must run first; until then every result is 0. A profile with no levels returns
 * early and keeps the previous results. The synthetic flag goes to every volume lookup and so
 * selects which volume figures the whole calculation uses.
 */
package com.melsanex.platform.databean.orderflow;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWInstrument;

import java.util.Collection;
import java.util.List;

public class ValueAreaCalculator {
  
  /**
   * vaPercentage and area2Percentage are percents of total profile volume, so 70 means 70%; values
   * above 100 are clamped to the full total.
   */
  public void calculate(MWInstrument inst, VolumeProfile vp, double vaPercentage, double area2Percentage, boolean synthetic) {
    List<ProfileLevel> levels = vp.getLevels();
    int max = 0;
    float mid = (vp.getMaxPrice() + vp.getMinPrice())/2; // breaking ties by selecting price closest to mid price
    for(int i = 0; i < levels.size(); i++) {
      ProfileLevel level = levels.get(i);
      ProfileLevel maxLevel = levels.get(max);
      // Ties keep the level closer to mid. For example, with prices 10 to 20 (mid 15), equal
      // volumes at 14 and 17 pick 14.
      if (level.getVolume(synthetic) > maxLevel.getVolume(synthetic)) max = i;
      else if (level.getVolume(synthetic) == maxLevel.getVolume(synthetic) && Math.abs(level.getPrice()-mid) < Math.abs(maxLevel.getPrice()-mid)) max = i;
    }
    // With an empty list the scan above never runs, so no levels.get(max) happens before this
    // check.
    if (CommonUtil.isEmpty((Collection)levels)) return; // No levels
    
    ProfileLevel maxLevel = levels.get(max);
    int targetVolume = (int)vp.getVolume(synthetic);
    
    // Example: a total volume of 1000 with vaPercentage 70 gives a target of 700; floor drops any
    // fraction, and the clamp covers percentages above 100.
    int target = (int)Math.floor(targetVolume*vaPercentage/100.0);
    if (target > targetVolume) target = targetVolume;
    // Both edges start at the point of control; the expansion runs only when that level alone is
    // below the target.
    int low = max, high = max;
    float cumVolume = maxLevel.getVolume(synthetic);
    int loopCounter = 0;
    int maxLoops = 5000;
    if (cumVolume < target) {
      // Each pass compares the two levels just above the area with the two just below and adds the
      // larger pair, going upward on ties. Near an edge only the existing levels count, and the
      // index is clamped to the list. The counter caps the loop at 5000 passes, which also ends it
      // once both sides are used up, because then both sums are 0 and high is only clamped again.
      while (cumVolume < target && loopCounter < maxLoops) {
        loopCounter++;
        int highVol = 0, lowVol = 0;
        if (low > 0) lowVol += levels.get(low-1).getVolume(synthetic);
        if (low > 1) lowVol += levels.get(low-2).getVolume(synthetic);
        if (high < levels.size()-1) highVol += levels.get(high+1).getVolume(synthetic);
        if (high < levels.size()-2) highVol += levels.get(high+2).getVolume(synthetic);
        if (highVol >= lowVol) {
          cumVolume += highVol;
          high += 2;
          if (high > levels.size()-1) high = levels.size()-1;
        }
        else {
          cumVolume += lowVol;
          low -= 2;
          if (low < 0) low = 0;
        }
      }
      
      loopCounter = 0;
      // Adding two levels at a time can overshoot, so this pass drops the smaller edge level (the
      // low edge on ties) while the total stays at or above the target. Example: target 700, total
      // 760, high edge 50 and low edge 80: dropping the high edge leaves 710; if the next high
      // edge is 40, dropping it would leave 670, so the loop stops.
      while (cumVolume > target && loopCounter < maxLoops) {
        loopCounter++;
        float highVol = levels.get(high).getVolume(synthetic);
        float lowVol = levels.get(low).getVolume(synthetic);
        if (highVol < lowVol) {
          if (cumVolume-highVol < target) break;
          high--;
          cumVolume -= highVol;
        }
        else {
          if (cumVolume-lowVol < target) break;
          low++;
          cumVolume -= lowVol;
        }
      }
    }
    
    // The second area grows one level at a time and is never trimmed, so it can end above its
    // target by up to the volume of the last level added.
    target = (int)Math.floor(targetVolume*area2Percentage/100.0);
    if (target > targetVolume) target = targetVolume;
    int area2High = max, area2Low = max;
    cumVolume = maxLevel.getVolume(synthetic);
    loopCounter = 0;
    while (cumVolume < target && loopCounter < maxLoops) {
      loopCounter++;
      float highVol = area2High < levels.size()-1 ? levels.get(area2High+1).getVolume(synthetic) : 0;
      float lowVol = area2Low > 0 ? levels.get(area2Low-1).getVolume(synthetic) : 0;
      
      if (highVol >= lowVol) {
        cumVolume += highVol;
        area2High++;
      }
      else {
        cumVolume += lowVol;
        area2Low--;
      }
    }
    
    // Keeps all four indices inside the list before the price lookups.
    if (high >= levels.size()) high = levels.size()-1;
    if (low < 0) low = 0;
    if (area2High >= levels.size()) area2High = levels.size()-1;
    if (area2Low < 0) area2Low = 0;
    
    pointOfControl = levels.get(max).getPrice();
    // The levels are in ascending price order, so the low index gives the value area low.
    valueAreaLow = levels.get(low).getPrice();
    valueAreaHigh = levels.get(high).getPrice();
    secondHigh = levels.get(area2High).getPrice();
    secondLow = levels.get(area2Low).getPrice();
    
    // The mean is the profile VWAP, rounded by the instrument.
    mean = inst.round(vp.getVwap(synthetic));
    double var = 0;
    double priceDiffFromMean;
    for (ProfileLevel level : levels) {
      // Each deviation is rounded by the instrument before it is squared and then weighted by that
      // level's volume.
      priceDiffFromMean = inst.round(level.getPrice()-(double)mean);
      var += level.getVolume(synthetic)*(priceDiffFromMean*priceDiffFromMean);
    }
    int size = levels.size();
    if (size == 0) size = 1;
    // The divisor is total volume scaled by (size-1)/size, so 5 levels and a volume of 1000 give
    // 800. A single level makes it 0, which is replaced by 1 so the division stays defined.
    double n = (size-1)*vp.getVolume(synthetic)/size;
    if (n == 0) n = 1;
    standardDeviation = Math.sqrt(var/n);
  }
  
  public float getPointOfControl() { return pointOfControl; }
  public float getValueAreaLow() { return valueAreaLow; }
  public float getValueAreaHigh() { return valueAreaHigh; }
  public float getSecondHigh() { return secondHigh; }
  public float getSecondLow() { return secondLow; }
  public float getMean() { return mean; }
  public double getStandardDeviation() { return standardDeviation; }
  
  private float pointOfControl = 0;
  private float valueAreaLow = 0;
  private float valueAreaHigh = 0;
  private float secondHigh = 0;
  private float secondLow = 0;
  private float mean = 0;
  private double standardDeviation;
}
