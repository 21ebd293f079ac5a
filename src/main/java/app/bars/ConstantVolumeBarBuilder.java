/*
 * Cuts ticks into bars of fixed volume, the bar size's interval. The tick first goes into the last
 * bar through processTime, whose result is treated as volume spilling past that bar; a loop then
 * caps each previous segment at the interval and opens continuation bars holding the rest until it
 * is used up.
 */
package app.bars;

import app.bars2.BaseBar;
import app.bars2.BarAggregator;
import app.bars2.TickData;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;

import java.util.List;

/** Builds Volume bars */
public class ConstantVolumeBarBuilder extends AbstractBarBuilder {
  @Override
  public BaseBar[] build(TickData data, BaseBar last, BarBuildContext context) {
    BarSize barSize = context.getBarSize();
    MWInstrument instr = context.getInstrument11();
    BarAggregator firstBar = (BarAggregator)last;
    float lastVol=0;
    if (firstBar != null) {
      lastVol = firstBar.processTime(data, context.getBarData(), barSize.getInterval(), instr);
      firstBar.setEndTime(data.getTime());
    }
    else
      lastVol = data.getVolumeAsFloat();
    // No spilled volume, or a first tick without volume, yields no bar.
    if (lastVol <= 0) return null;
    List<BaseBar> res = null;

    if (firstBar != null) firstBar.setComplete(true);
    BaseBar lastSeg = firstBar;
    // Split the remaining volume into bars of the interval size
    while (lastVol > 0) {
      long starttime = data.getTime();
      if (lastSeg != null) {
        lastSeg.setVolume(barSize.getInterval());
        starttime = lastSeg.getEndTime();
        // Keeps start times increasing when the segment's end is not after its start.
        if (starttime <= lastSeg.getStartTime()) starttime = lastSeg.getStartTime() + 10;
      }
      firstBar = BarAggregator.createContinuationBar(instr, data, firstBar, barSize, context.getBarData());
      firstBar.setStartTime2(starttime);
      firstBar.setVolume(lastVol);
      // Example with interval 100 and 250 spilled: the first new bar holds 250, leaving 150 and
      // complete; the next pass cuts it to 100 and opens a bar of 150, leaving 50; the last holds
      // 50, gives -50 and stays open, so 100, 100 and 50 result.
      lastVol = firstBar.getVolumeAsFloat()-barSize.getInterval();
      firstBar.setComplete(lastVol >= 0);
      if (res == null) {
        if (lastVol <= 0)
          return new BaseBar[] {firstBar};
        res = CommonUtil.newList(firstBar);
      }
      else {
        res.add(firstBar);
      }
      lastSeg = firstBar;
    }
    if (res == null) return null;
    return res.toArray(new BaseBar[0]);
  }
}
