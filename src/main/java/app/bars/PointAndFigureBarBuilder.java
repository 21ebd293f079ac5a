/*
 * Builds point-and-figure columns as StaticBars whose high and low sit on box boundaries. A rising
 * column extends its high as price reaches it, and a drop of more than the reversal size below the
 * high completes it and starts a falling column one box below that high; falling columns mirror
 * this. With single-box reversal a one-box column flips direction in place instead. State kept
 * between calls ties an instance to one series of ticks.
 */
package app.bars;

import app.bars2.BaseBar;
import app.bars2.TickData;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;

import app.bars2.StaticBar;

public class PointAndFigureBarBuilder extends AbstractBarBuilder {
  private float boxSize, reversalSize, unit;
  private boolean singleBoxReversal;
  private boolean firstPoint;

  public PointAndFigureBarBuilder(BarBuildContext context) {
    BarSize barSize = context.getBarSize();
    unit = context.getBaseUnit();
    boxSize = barSize.getInterval()*unit;
    // Reversal distance is the box size times the reverse interval, e.g. box 0.5 and three boxes
    // give 1.5.
    reversalSize = boxSize*barSize.getReverseInterval();
    singleBoxReversal = barSize.getReverseInterval() == 1 && !barSize.isIntervalPoints();
    firstPoint = false;
  }

  @Override
  public BaseBar[] build(TickData data, BaseBar last, BarBuildContext context) {
    float price = data.getPrice(context.getBarData());
    MWInstrument instr = context.getInstrument11();
    if (last == null) {
      StaticBar nbar = new StaticBar(data, context.getBarSize(), context.getBarData());
      nbar.setComplete(false);
      nbar.setHighPrice(ceilToBox(price, boxSize, instr));
      nbar.setLowPrice(floorToBox(price, boxSize, instr));
      firstPoint = true;
      return new BaseBar[] {nbar};
    }
    StaticBar nbar = (StaticBar)last;
    // Until the price moves off the first close, only volume and end time change.
    if (firstPoint) {
      if (price == nbar.getClose()) {
        nbar.addVolume(data.getVolumeAsFloat());
        nbar.setEndTime(data.getTime());
        return null;
      }
      firstPoint = false;
      // The first different price becomes the close, which sets the column's direction against its
      // open.
      nbar.setClosePrice(price);
    }
    if (nbar.getClose() > nbar.getOpen()) {
      if (price >= nbar.getHigh()) {
        nbar.setHighPrice(ceilToBox(price, boxSize, instr));
        nbar.setClosePrice(nbar.getHigh());
      }
      else if (price < (nbar.getHigh() - reversalSize)) {
        // Flipping keeps the same bar and marks it formed, rather than completing it and returning
        // a new one.
        if (singleBoxReversal && (nbar.getHigh() - nbar.getLow()) == boxSize) {
          nbar.setLowPrice(floorToBox(price, boxSize, instr));
          nbar.setClosePrice(nbar.getLow());
          nbar.setOpenPrice(nbar.getHigh());
          nbar.setFormed(true);
        } else {
          nbar.setComplete(true);
          float lastHigh = nbar.getHigh();
          nbar = new StaticBar(data, context.getBarSize(), context.getBarData());
          nbar.setComplete(false);
          nbar.setLowPrice(floorToBox(price, boxSize, instr));
          // The new falling column starts one box below the previous high, so the two columns do
          // not share a box.
          nbar.setHighPrice(lastHigh - boxSize);
          nbar.setOpenPrice(nbar.getHigh());
          nbar.setClosePrice(nbar.getLow());
          nbar.setVolume(data.getVolumeAsFloat());
          return new BaseBar[]{nbar};
        }
      }
      else if (price < nbar.getLow()) {
        // A drop below the low that does not pass the reversal extends the column down and moves
        // the open with it.
        nbar.setLowPrice(floorToBox(price, boxSize, instr));
        nbar.setOpenPrice(nbar.getLow());
      }
    }
    else {
      if (price < nbar.getLow()) {
        nbar.setLowPrice(floorToBox(price, boxSize, instr));
        nbar.setClosePrice(nbar.getLow());
      }
      else if (price >= (nbar.getLow() + reversalSize)) {
        if (singleBoxReversal && (nbar.getHigh() - nbar.getLow()) == boxSize) {
          nbar.setHighPrice(ceilToBox(price, boxSize, instr));
          nbar.setClosePrice(nbar.getHigh());
          nbar.setOpenPrice(nbar.getLow());
          nbar.setFormed(true);
        } else {
          nbar.setComplete(true);
          float lastLow = nbar.getLow();
          nbar = new StaticBar(data, context.getBarSize(), context.getBarData());
          nbar.setComplete(false);
          nbar.setLowPrice(lastLow + boxSize);
          nbar.setHighPrice(ceilToBox(price, boxSize, instr));
          nbar.setOpenPrice(nbar.getLow());
          nbar.setClosePrice(nbar.getHigh());
          nbar.setVolume(data.getVolumeAsFloat());
          return new BaseBar[]{nbar};
        }
      }
      else if (price > nbar.getHigh()) {
        nbar.setHighPrice(ceilToBox(price, boxSize, instr));
        nbar.setOpenPrice(nbar.getHigh());
      }
    }
    // A tick that starts no new column adds its volume and time to the current one.
    nbar.addVolume(data.getVolumeAsFloat());
    nbar.setEndTime(data.getTime());

    return null;
  }

  /**
   * Rounds up to the next box; a price already on a boundary goes a full box higher, e.g. with box
   * 0.5, 10.2 gives 10.5 and 10.5 gives 11.0.
   */
  private static float ceilToBox(float price, float boxSize, MWInstrument instr) {
    float px = instr.round((float)Math.ceil(price / boxSize) * boxSize);
    if (px == price) px = price + boxSize;
    return instr.round(px);
  }

  /**
   * Rounds down to a box boundary; 10.2 with box 0.5 gives 10.0, so a first tick's bar spans one
   * box.
   */
  private static float floorToBox(float price, float boxSize, MWInstrument instr) {
    return instr.round((float)Math.floor(price / boxSize) * boxSize);
  }
}
