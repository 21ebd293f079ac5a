/*
 * Builds renko bricks with a box size fixed once in the constructor from the context. A first tick
 * opens a one-price bar, a completed last bar starts a new one from its close, and otherwise the
 * tick extends the open bar. When the range reaches the box, the bar closes one box from its open;
 * the first following brick starts from that bar's midpoint rather than its close, and any later
 * ones from the previous brick's end.
 */
package app.bars;

import app.bars2.BaseBar;
import app.bars2.BarAggregator;
import app.bars2.TickData;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;

import java.util.ArrayList;
import java.util.List;

public class NtRenkoBarBuilder extends AbstractBarBuilder {
  /**
   * Set only at construction, so a base unit or interval in the context later passed to build is
   * not read here.
   */
  float unit, boxSize;

  NtRenkoBarBuilder(BarBuildContext context) {
    BarSize barSize = context.getBarSize();
    MWInstrument instr = context.getInstrument11();
    unit = context.getBaseUnit();
    boxSize = instr.round(unit*barSize.getInterval());
  }

  /** Builds the bars for the given time */
  @Override
  public BaseBar[] build(TickData data, BaseBar last, BarBuildContext context) {
    MWInstrument instr = context.getInstrument11();
    BarAggregator barAgg = (BarAggregator)last;
    float price = data.getPrice(context.getBarData());

    if (barAgg == null) {
      BarAggregator newBar = BarAggregator.createRangeBar(instr, data.getTime(), context.getBarSize(), price, price, data.getVolume());
      newBar.setEndTime(data.getTime());
      newBar.setComplete(false);
      return new BaseBar[] { newBar };
    }
    BarAggregator prevBar = (BarAggregator)barAgg.getPreviousBar();
    boolean newPrice = false;
    if (barAgg.isComplete()) {
      newPrice = true;
      prevBar = barAgg;
      barAgg = BarAggregator.createRangeBar(instr, data.getTime(), context.getBarSize(), prevBar.getClose(), price, data.getVolume());
      if (barAgg.getStartTime() <= prevBar.getStartTime()) barAgg.setStartTime2(prevBar.getStartTime()+1);
      barAgg.setPreviousBar(prevBar);
      barAgg.setComplete(false);
    }
    else
      barAgg.addVolume(data.getVolume());
    barAgg.setEndTime(data.getTime());

    // Check for possible new highs/lows
    if (instr.round(CommonUtil.max(barAgg.getHigh(), price)-CommonUtil.min(barAgg.getLow(), price)) < boxSize) {
      barAgg.setClosePrice(price);
      if (barAgg.getLowPrice() == 0 || price < barAgg.getLowPrice()) barAgg.setLow(price);
      if (barAgg.getHighPrice() == 0 || price > barAgg.getHighPrice()) barAgg.setHigh(price);
      // Only a bar created on this call is returned; the passed-in bar is updated in place.
      return newPrice ? new BaseBar[] { barAgg } : null;
    }

    if (price > barAgg.getOpen()) {
      barAgg.setClosePrice(instr.round(barAgg.getOpen()+boxSize));
    } else {
      barAgg.setClosePrice(instr.round(barAgg.getOpen()-boxSize));
    }
    barAgg.setComplete(true);

    // Now create new bars
    float mid = (barAgg.getClose()+barAgg.getOpen())/2.0f;
    BarAggregator lastBar = barAgg;
    // Example with box 2, open 100 and price 103 on an open bar: close 102, midpoint 101, one box
    // to the price, so a single bar from 101 to 103 is returned complete; a price of 106 gives
    // three bars 101 to 103, 103 to 105 and 105 to 106, the last left open.
    int numBars = (int)Math.ceil(Math.abs(price-mid)/boxSize);
    if (numBars <= 1 && !newPrice) {
      BarAggregator newBar = BarAggregator.createRangeBar(instr, data.getTime(), context.getBarSize(), mid, price, data.getVolume());
      if (newBar.getStartTime() <= lastBar.getStartTime()) newBar.setStartTime2(lastBar.getStartTime() + 1);
      newBar.setPreviousBar(lastBar);
      // End time is kept at or after the start, which may have been bumped past the previous bar.
      newBar.setEndTime(Math.max(newBar.getStartTime(), data.getTime()));
      newBar.setComplete(Math.abs(price-mid) == boxSize);
      return new BaseBar[] { newBar };
    }
    if (numBars < 1) numBars = 1;
    List<BaseBar> res = newPrice ? CommonUtil.newList(barAgg) : new ArrayList<>();
    long otime = lastBar.getEndTime();
    if (otime <= lastBar.getStartTime()) otime = lastBar.getStartTime() + 1;
    long timeStep = data.getTime() - otime;
    // Start times of the new bars are spread evenly from the completed bar's end to the tick time,
    // at least one unit apart.
    if (numBars > 1) timeStep /= (numBars-1);
    if (timeStep <= 0) timeStep = 1;

    for(int i=0; i<numBars; i++) {
      // calculate new low and high
      float lp;
      if (price > mid) lp = mid + boxSize;
      else lp = mid - boxSize;
      if (i == numBars-1) lp = price;
      barAgg.setComplete(true);
      barAgg = BarAggregator.createRangeBar(instr, otime, context.getBarSize(), mid, lp, 0);
      barAgg.setPreviousBar(lastBar);
      res.add(barAgg);
      mid = lp;
      otime += timeStep;
      lastBar = barAgg;
    }
    if (lastBar == barAgg) lastBar = (BarAggregator)barAgg.getPreviousBar();

    // Avoid flat bar
    if (Math.abs(barAgg.getClose()-barAgg.getOpen()) < boxSize) barAgg.setComplete(false);
    // The last brick also stays open if it shares a high or low with the one before it.
    if (barAgg.getHigh() == lastBar.getHigh() || barAgg.getLow() == lastBar.getLow()) barAgg.setComplete(false);

    if (res == null) return null;
    return res.toArray(new BaseBar[0]);

  }
}
