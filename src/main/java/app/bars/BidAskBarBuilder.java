/*
 * Turns every tick into a continuation of the previous bar, so each call returns exactly one new
 * bar.
 */
package app.bars;

import app.bars2.BaseBar;
import app.bars2.BarAggregator;
import app.bars2.TickData;
import com.melsanex.platform.sdk.common.BarSize;

/** Builds BidAsk bars */
public class BidAskBarBuilder extends AbstractBarBuilder {
  /** Every tick is used to build a new bar */
  @Override
  public BaseBar[] build(TickData data, BaseBar last, BarBuildContext context) {
    BarSize barSize = context.getBarSize();
    BarAggregator newBar = BarAggregator.createContinuationBar(context.getInstrument11(), data, (BarAggregator)last, barSize, context.getBarData());
    // Start times must strictly increase; a new bar starting at or before the last one is moved to
    // one unit after it.
    if (last != null && newBar.getStartTime() <= last.getStartTime()) newBar.setStartTime2(last.getStartTime() + 1);
    return new BaseBar[] {newBar};
  }
}
