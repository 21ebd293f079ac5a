/*
 * Builds order flow tick bars that close after a move and a pullback, both counted in ticks. A bar
 * whose high-to-low span reaches the interval becomes pending, and a later tick that pulls back
 * the reverse interval against that move completes it; that tick opens the next bar instead of
 * joining the completed one.
 */
package app.bars;

import app.bars2.BaseBar;
import app.bars2.TickData;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.orderflow.TickBar;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;

/** Builds Probe bars */
public class OfaProbeBarBuilder extends AbstractBarBuilder {
  float boxSize, baseSize;
  float tickSize;

  OfaProbeBarBuilder(BarBuildContext context) {
    BarSize barSize = context.getBarSize();
    MWInstrument instr = context.getInstrument11();
    baseSize = context.getBaseUnit();
    // One tick is the instrument's point size for cash instruments and its minimum tick otherwise.
    tickSize = instr.round(instr.isCash()?(float)instr.getPointSize():(float)instr.getMinTick());
    boxSize = instr.round(baseSize*barSize.getInterval());
  }

  @Override
  public BaseBar[] build(TickData data, BaseBar last, BarBuildContext context) {
    BarSize barSize = context.getBarSize();
    MWInstrument instr = context.getInstrument11();
    BarData barData = context.getBarData();
    TickBar tickBar;
    int upticks = barSize.getInterval();
    int downticks = barSize.getReverseInterval();

    tickBar = (TickBar)last;
    if (tickBar == null) {
      tickBar = new TickBar(instr, data, barSize, barData, context.getOfaConfig());
      tickBar.setComplete(false);
      return new BaseBar[] {tickBar };
    }
    if (tickBar.getPending()) {
      if (tickBar.getVolumeFilterEnabled()) {
        // After an up move, completion needs price the reverse interval below the high; with tick
        // 0.25, high 101 and price 100.5 that is 2 ticks.
        boolean triggerDownTick = CommonUtil.round((tickBar.getHigh() - data.getPrice(barData)) / tickSize) >= downticks;
        if (triggerDownTick) tickBar.setComplete(true);
      }
      else {
        boolean triggerUpTick = CommonUtil.round((data.getPrice(barData)-tickBar.getLow())/tickSize) >= downticks;
        if (triggerUpTick) tickBar.setComplete(true);
      }
    }
    else {
      // The span uses high and low before this tick is added, so the tick itself only counts from
      // the next call.
      boolean triggerUpTick = CommonUtil.round((tickBar.getHigh() - tickBar.getLow()) / tickSize)
        >= upticks;
      if (triggerUpTick) {
        tickBar.setPending(true);
        // The volume-filter flag records whether price is at or above the open, and later picks
        // which pullback test runs.
        tickBar.setVolumeFilterEnabled(data.getPrice(barData) >= tickBar.getOpen());
      }
    }

    if (tickBar.isComplete()) {
      tickBar = new TickBar(instr, data, barSize, barData, context.getOfaConfig());
      if (tickBar.getStartTime() <= last.getStartTime()) tickBar.setStartTime2(last.getStartTime() + 1);
      tickBar.setPreviousBar(last);
      tickBar.setComplete(false);
      return new BaseBar[] { tickBar };
    }

    tickBar.addTickValue(instr, data, barData);
    return null;
  }
}
