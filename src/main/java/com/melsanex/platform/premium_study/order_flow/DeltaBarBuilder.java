/*
 * Turns a stream of ticks into cumulative-delta bars in the series. Each tick's volume, treated as
 * at least 1, is added when the tick is an ask tick and subtracted otherwise. The running total
 * returns to zero at each period boundary and is written out as per-bar open, high, low and close.
 * Up to four volume-range buckets keep their own deltas the same way. The constructor positions
 * the builder one bar before the requested index and seeds it from an earlier close. onTick then
 * publishes bars as tick times pass bar end times.
 */
package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.premium_study.order_flow.CumulativeDelta.Values;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.PriceData;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;

import java.awt.Color;

class DeltaBarBuilder implements TickOperation
{
  /**
   * The current reset period. The running delta restarts at zero when ticks cross into the next
   * one.
   */
  long segmentStart, segmentEnd;
  long barEndTime;
  /**
   * A value of -1 means no tick has been seen yet, and the segment-crossing check is skipped.
   */
  long lastTickTime = -1;
  final CumulativeDelta delta;
  int barIndex = -1;
  DataSeries series;

  private float runningDelta;
  private float barOpen, barHigh, barLow, barDelta;

  /**
   * Each bucket accumulates only ticks whose volume lies inside its inclusive rd min/max range.
   */
  private float bucket1Delta, bucket1Open, bucket1High, bucket1Low;
  private float bucket2Delta, bucket2Open, bucket2High, bucket2Low;
  private float bucket3Delta, bucket3Open, bucket3High, bucket3Low;
  private float bucket4Delta, bucket4Open, bucket4High, bucket4Low;
  
  /**
   * When false, a bar finishes on any tick while barIndex is not the last bar of the series.
   */
  boolean useTimeBoundaries = true;

  DeltaBarBuilder(CumulativeDelta delta, long start, long end, int barIndex, DataSeries series)
  {
    this.delta = delta;
    segmentStart = start;
    segmentEnd = end;
    this.series = series;

    // The builder works on the bar before the requested one. Its end, the requested bar's start,
    // is the first boundary a tick can cross.
    this.barIndex = barIndex-1;
    resetBar();
    barEndTime = series.getStartTime(barIndex);
    if (barIndex > 0)
    {
      // A bar that begins exactly at the segment start keeps its zero start. Otherwise the running
      // delta continues from the latest non-null CLOSE found by walking back up to about 500 bars.
      // If none is found, it stays at zero.
      if (barEndTime != segmentStart)
      {
        int index = barIndex;
        int lookBackLimit = barIndex-500;
        if (lookBackLimit < 0) lookBackLimit = 0;
        Float lastClose = null;
        while(index >= lookBackLimit && lastClose == null)
        {
          lastClose = series.getFloat(--index, Values.CLOSE);
        }
        if (lastClose == null) lastClose = 0f;
        runningDelta = lastClose;

        barLow = runningDelta;
        barHigh = runningDelta;
        barOpen = runningDelta;
      }
      // Placing lastTickTime just before the previous bar's end lets the segment-crossing check
      // fire on the very first tick.
      lastTickTime = series.getEndTime(barIndex-1)-1;
    }
  }

  @Override
  public void onTick(Tick tick)
  {
    // Chooses between the time-based finish rule and the index-based finish rule.
    boolean finishBar = useTimeBoundaries ? tick.getTime() >= barEndTime : barIndex < series.size()-1;
    if (finishBar)
    {
      publishBar();
      // Publishes every bar the tick skipped over, each flat at the running values; a tick at a
      // bar's end belongs to the next bar.
      while(barEndTime <= tick.getTime() && barIndex < series.size()-1)
      {
        // Start the next bar from the current running values
        carryOverBar();
        
        barIndex++;
        barEndTime = series.getEndTime(barIndex);
        publishBar();
      }
    }

    // Check if we crossed a segment boundary
    if (lastTickTime != -1 && tick.getTime() >= segmentStart && lastTickTime < segmentStart)
      resetBar();

    // Once a tick reaches segmentEnd, both bounds move one period forward. The totals are zeroed
    // and the current bar is republished at zero before the tick is added.
    if (tick.getTime() >= segmentEnd)
    {
      segmentStart = delta.getNextPeriodStart(segmentStart, series.getInstrument());
      segmentEnd = delta.getNextPeriodStart(segmentStart, series.getInstrument());
      resetBar();
      publishBar();
    }
    accumulateTick(tick);    
  }

  private void resetBar()
  {
    barLow = barHigh = barOpen = runningDelta = barDelta = 0;
    bucket1Low = bucket1High = bucket1Open = bucket1Delta = 0;
    bucket2Low = bucket2High = bucket2Open = bucket2Delta = 0;
    bucket3Low = bucket3High = bucket3Open = bucket3Delta = 0;
    bucket4Low = bucket4High = bucket4Open = bucket4Delta = 0;
  }

  private void accumulateTick(Tick tick)
  {
    // Zero-price ticks are ignored entirely, including for lastTickTime.
    if (tick.getPrice() == 0) return;
    
    float volume = tick.getVolumeAsFloat();
    // For example, a bid tick of volume 3 moves the running delta from 12 to 9 and lowers barLow
    // if 9 is below it.
    if (volume <= 0) volume = 1;
    float delta = tick.isAskTick() ? volume : -volume;

    barDelta += delta;
    runningDelta += delta;

    if (runningDelta > barHigh) barHigh = runningDelta;
    if (runningDelta < barLow) barLow = runningDelta;

    // The bucket ranges may overlap, so one tick can count in several buckets.
    if (this.delta.rd1Enabled && volume >= this.delta.rd1Min && volume <= this.delta.rd1Max)
    {
      bucket1Delta += delta;
      if (bucket1Delta > bucket1High) bucket1High = bucket1Delta;
      if (bucket1Delta < bucket1Low) bucket1Low = bucket1Delta;
    }

    if (this.delta.rd2Enabled && volume >= this.delta.rd2Min && volume <= this.delta.rd2Max)
    {
      bucket2Delta += delta;
      if (bucket2Delta > bucket2High) bucket2High = bucket2Delta;
      if (bucket2Delta < bucket2Low) bucket2Low = bucket2Delta;
    }    

    if (this.delta.rd3Enabled && volume >= this.delta.rd3Min && volume <= this.delta.rd3Max)
    {
      bucket3Delta += delta;
      if (bucket3Delta > bucket3High) bucket3High = bucket3Delta;
      if (bucket3Delta < bucket3Low) bucket3Low = bucket3Delta;
    }

    if (this.delta.rd4Enabled && volume >= this.delta.rd4Min && volume <= this.delta.rd4Max)
    {
      bucket4Delta += delta;
      if (bucket4Delta > bucket4High) bucket4High = bucket4Delta;
      if (bucket4Delta < bucket4Low) bucket4Low = bucket4Delta;
    }
    lastTickTime = tick.getTime();
  }

  final void publishBar()
  {
    series.setValue(barIndex, Values.PRICE_BAR, new PriceData(barOpen, barHigh, barLow, runningDelta));
    Color color = null;
    // The bar is coloured up-sell when it had net selling while the series close is above the
    // open. It is coloured down-buy in the opposite case, and left uncoloured otherwise.
    if (delta.upSellColorInfo != null && delta.upSellColorInfo.isEnabled() && barDelta < 0 && series.getClose(barIndex) > series.getOpen(barIndex))
      color = delta.upSellColorInfo.getColor();
    else if (delta.downBuyColorInfo != null && delta.downBuyColorInfo.isEnabled() && barDelta > 0 && series.getClose(barIndex) < series.getOpen(barIndex))
      color = delta.downBuyColorInfo.getColor();
    series.setBarColor(barIndex, Values.PRICE_BAR, color);

    if (delta.rd1Enabled)
    {
      series.setValue(barIndex, Values.RD1, new PriceData(bucket1Open, bucket1High, bucket1Low, bucket1Delta));
      series.setFloat(barIndex, CumulativeDelta.Values.CLOSE1, bucket1Delta);
    }

    if (delta.rd2Enabled)
    {
      series.setValue(barIndex, Values.RD2, new PriceData(bucket2Open, bucket2High, bucket2Low, bucket2Delta));
      series.setFloat(barIndex, CumulativeDelta.Values.CLOSE2, bucket2Delta);
    }

    if (delta.rd3Enabled)
    {
      series.setValue(barIndex, Values.RD3, new PriceData(bucket3Open, bucket3High, bucket3Low, bucket3Delta));
      series.setFloat(barIndex, CumulativeDelta.Values.CLOSE3, bucket3Delta);
    }

    if (delta.rd4Enabled)
    {
      series.setValue(barIndex, Values.RD4, new PriceData(bucket4Open, bucket4High, bucket4Low, bucket4Delta));
      series.setFloat(barIndex, CumulativeDelta.Values.CLOSE4, bucket4Delta);
    }
    series.setFloat(barIndex, Values.OPEN, barOpen);
    series.setFloat(barIndex, Values.HIGH, barHigh);
    series.setFloat(barIndex, Values.LOW, barLow);
    series.setFloat(barIndex, Values.CLOSE, runningDelta);
    // DELTA is the close minus the open. For example, an open of 120 and a close of 95 give -25.
    series.setFloat(barIndex, Values.DELTA, runningDelta - barOpen);
    // Every bar except the last is marked complete.
    series.setComplete(barIndex, barIndex < series.size()-1);
  }

  /**
   * The next bar opens at the current values. Bucket totals are carried forward, not zeroed, so
   * they stay cumulative within the segment.
   */
  private void carryOverBar()
  {
    barDelta = 0;
    barOpen = barHigh = barLow = runningDelta;

    if (delta.rd1Enabled)
      bucket1Open = bucket1High = bucket1Low = bucket1Delta;
    if (delta.rd2Enabled)
      bucket2Open = bucket2High = bucket2Low = bucket2Delta;
    if (delta.rd3Enabled)
      bucket3Open = bucket3High = bucket3Low = bucket3Delta;
    if (delta.rd4Enabled)
      bucket4Open = bucket4High = bucket4Low = bucket4Delta;
  }
}
