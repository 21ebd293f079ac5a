package app.bars;

import app.bars2.BaseBar;
import app.bars2.ReversalBar;
import app.bars2.TickData;

/**
 * Range bars are of a consistent size, price range and move left to right with time. A bar is complete once
 * it spans the minimum range and price has reversed from the high or low by at least the reversal range.
 */
public class RangeBuilder extends AbstractBarBuilder {
    private float reverseRange;
    private float minRange;

    public RangeBuilder(BarBuildContext ctx) {
        var barSize = ctx.getBarSize();
        // Both sizes are interval counts times the base unit, e.g. reversal 2 at 0.25 gives 0.5.
        reverseRange = barSize.getReverseInterval() * ctx.getBaseUnit();
        minRange = barSize.getInterval() * ctx.getBaseUnit();
    }

	@Override
	public BaseBar[] build(TickData data, BaseBar curBar, BarBuildContext ctx) {
        var bar = (ReversalBar)curBar;
        var barSize = ctx.getBarSize();
        var barData = ctx.getBarData();
        if (bar == null) {
            return new BaseBar[] { new ReversalBar(data, barSize, barData, null) };
        }
        else if (bar.isComplete()) {
            bar = new ReversalBar(data, barSize, barData, bar); // Passes the previous bar to the new one
            return new BaseBar[] { bar };
        }

        var price = data.getPrice(barData);
        bar.setClosePrice(price); // Just keep updating the close
        bar.addVolume(data.getVolumeAsFloat());
        bar.setEndTime(data.getTime());

        float barRange = bar.getHigh() - bar.getLow();
        // Always wait for minimum bar movement.
        if (barRange < minRange) return null;

        // Check to see if we have reversed beyond the reversal range yet
        if (bar.getFlipped() == null) {
            // Wait for a reversal beyond the reverse size, which also sets the direction
            if (bar.getHigh() - price >= reverseRange) {
                bar.setComplete(true);
                bar.setFlipped(true);
            }
            else if (price - bar.getLow() >= reverseRange) {
                bar.setComplete(true);
                bar.setFlipped(false);
            }
        }
        else if (bar.getFlipped()) {
            if (bar.getHigh() - price >= reverseRange) {
                bar.setComplete(true);
            }
        }
        else { // Flipped is false
            if (price - bar.getLow() >= reverseRange)
                bar.setComplete(true);
        }

        return null;
	}
}
