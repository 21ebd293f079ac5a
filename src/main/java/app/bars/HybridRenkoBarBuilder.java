/*
 * Builds renko-style bricks from ticks, where the open of a forming brick is pulled to the
 * previous brick's high or low, or follows the price while it sits inside that brick's range. A
 * first tick opens a one-price bar, a completed last bar starts a new one from its close, and
 * otherwise the tick extends the open bar. Once the range reaches the box size, or the reversal
 * size on a move against the previous brick, the bar closes one box from its open and further
 * bricks up to the price are returned as new bars.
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

public class HybridRenkoBarBuilder extends AbstractBarBuilder {
  /** Builds the bars for the given time */
  @Override
  public BaseBar[] build(TickData data, BaseBar last, BarBuildContext context) {
    BarSize barSize = context.getBarSize();
    MWInstrument instr = context.getInstrument11();
    float unit = context.getBaseUnit();
    float boxSize = instr.round(unit*barSize.getInterval());
    BarAggregator barAgg = (BarAggregator)last;
    BarAggregator prevBar=null;
    float price = instr.round(data.getPrice(context.getBarData()));
    boolean inbetween = false;

    // Used instead of the box size when the forming bar moves against the previous brick's
    // direction.
    float reversalSize = instr.round(unit*barSize.getReverseInterval());
    if (barAgg == null) {
      BarAggregator newBar = BarAggregator.createRangeBar(instr, data.getTime(), barSize, price, price, data.getVolume());
      newBar.setComplete(false);
      newBar.setEndTime(data.getTime());
      return new BaseBar[] { newBar };
    }
    prevBar = (BarAggregator)barAgg.getPreviousBar();
    boolean newPrice = false;
    if (barAgg.isComplete()) {
      newPrice = true;
      prevBar = barAgg;
      barAgg = BarAggregator.createRangeBar(instr, data.getTime(), barSize, prevBar.getClose(), price, data.getVolume());
      if (barAgg.getStartTime() <= prevBar.getStartTime()) barAgg.setStartTime2(prevBar.getStartTime()+1);
      barAgg.setPreviousBar(prevBar);
      barAgg.setComplete(false);
    }
    else
      barAgg.addVolume(data.getVolume());
    barAgg.setEndTime(data.getTime());

    // Hybrid
    if (prevBar != null) {
      float prevLow = instr.round(prevBar.getLow());
      float prevHigh = instr.round(prevBar.getHigh());
      if (price < prevLow) barAgg.setOpenPrice(prevLow);
      else if (price > prevHigh) barAgg.setOpenPrice(prevHigh);
      // Inside the previous brick's range the open tracks the price, and the bar cannot complete
      // on this tick.
      if (price <= prevHigh && price >= prevLow) {
        barAgg.setOpenPrice(price);
        inbetween = true;
      }
    }
    // Detected reversal so set reversal interval
    float tmpBoxSize = boxSize;
    // A previous brick whose range already equals the reversal size does not bring the reversal
    // size into play again.
    if (prevBar != null && instr.round(prevBar.getHigh()-prevBar.getLow()) != reversalSize) {
      if (prevBar.getClose() > prevBar.getOpen() && price < barAgg.getOpen()) tmpBoxSize = reversalSize;
      else if (prevBar.getClose() < prevBar.getOpen() && price > barAgg.getOpen()) tmpBoxSize = reversalSize;
    }

    float high = CommonUtil.max(barAgg.getHigh(), price);
    float low = CommonUtil.min(barAgg.getLow(), price);
    if (inbetween || instr.round(high-low) < tmpBoxSize) {
      barAgg.setClosePrice(price);
      if (barAgg.getLowPrice() == 0 || price < barAgg.getLowPrice()) barAgg.setLow(price);
      if (barAgg.getHighPrice() == 0 || price > barAgg.getHighPrice()) barAgg.setHigh(price);
      // Only a bar created on this call is returned; the passed-in bar is updated in place.
      return newPrice ? new BaseBar[] { barAgg } : null;
    }

    if (price > barAgg.getOpen()) {
      barAgg.setClosePrice(instr.round(barAgg.getOpen()+tmpBoxSize));
    } else {
      barAgg.setClosePrice(instr.round(barAgg.getOpen()-tmpBoxSize));
    }
    barAgg.setComplete(true);

    // Now create new bars
    float lastClose = barAgg.getClose();
    BarAggregator lastBar = barAgg;
    // Example with box 1, open 100 and price 103.5 on an open bar: the close becomes 101, count
    // 2.5 gives three bars 101 to 102, 102 to 103 and 103 to 103.5, and the last stays open since
    // it spans less than a box.
    double count = Math.abs(price-lastClose)/boxSize;
    int numBars = (int)Math.ceil(count);
    // Here the completed bar is the passed-in one, changed in place, so only the following brick
    // is returned, complete when the price sits exactly one box from the close.
    if (numBars <= 1 && !newPrice) {
      BarAggregator newBar = BarAggregator.createRangeBar(instr, data.getTime(), barSize, lastClose, price, data.getVolume());
      if (newBar.getStartTime() <= lastBar.getStartTime()) newBar.setStartTime2(lastBar.getStartTime() + 1);
      newBar.setPreviousBar(lastBar);
      newBar.setEndTime(data.getTime());
      newBar.setComplete(Math.abs(price-lastClose) == boxSize);
      return new BaseBar[] { newBar };
    }
    // Zero occurs when the price equals the new close; one bar is still made.
    if (numBars < 1) numBars = 1;
    List<BaseBar> res = newPrice ? CommonUtil.newList(barAgg) : new ArrayList<>();
    long otime = lastBar.getEndTime();
    if (otime <= lastBar.getStartTime()) otime = lastBar.getStartTime() + 1;
    // Start times of the new bars are spread evenly from the last bar's end to the tick time, at
    // least one unit apart.
    long timeStep = data.getTime() - otime;
    if (numBars > 1) timeStep /= (numBars-1);
    if (timeStep <= 0) timeStep = 1;
    for(int i=0; i<numBars; i++) {
      // calculate new low and high
      float lp;
      if (price > lastClose) lp = lastClose + boxSize;
      else lp = lastClose - boxSize;
      if (i == numBars-1) lp = price;

      barAgg.setComplete(true);
      barAgg = BarAggregator.createRangeBar(instr, otime, barSize, lastClose, lp, 0);
      barAgg.setPreviousBar(lastBar);
      res.add(barAgg);
      lastClose = lp;
      otime += timeStep;
      lastBar = barAgg;
    }
    if (lastBar == barAgg) lastBar = (BarAggregator)barAgg.getPreviousBar();
    // Avoid flat bar
    if (Math.abs(barAgg.getClose()-barAgg.getOpen()) < boxSize) barAgg.setComplete(false);
    // A final bar sharing a high or low with the bar before it is also left open.
    if (barAgg.getHigh() == lastBar.getHigh() || barAgg.getLow() == lastBar.getLow()) barAgg.setComplete(false);

    if (res == null) return null;
    return res.toArray(new BaseBar[0]);
  }
}
