/*
 * Builds range bars whose size, stepSize, is the base unit times the bar interval, rounded by the
 * instrument. A tick the current bar accepts stays in it; otherwise a new bar starts. When gaps
 * are not allowed and the jump from the last close spans 2 to MAX_GAP_BARS steps, intermediate
 * bars are created one minimum tick past each prior close until one accepts the tick.
 */
package app.bars;

import app.bars2.BaseBar;
import app.bars2.BarAggregator;
import app.bars2.TickData;
import app.licensing.AppSettings;

import java.util.ArrayList;

/**
 * Range bar variant that, unless gaps are allowed, fills in any price gap between the close of the last
 * bar and the next tick with intermediate bars.
 */
public class GapFillBuilder extends AbstractBarBuilder {
    private float rangeSize;
    private float stepSize;
    private static final int MAX_GAP_BARS = 100;
    private boolean allowGaps;

    GapFillBuilder(BarBuildContext ctx) {
        var barSize = ctx.getBarSize();
        var inst = ctx.getInstrument();
        rangeSize = ctx.getBaseUnit();
        stepSize = inst.round(rangeSize * barSize.getInterval());
        allowGaps = AppSettings.getInstance().isRangeAllowGaps();
    }

	@Override
    public BaseBar[] build(TickData data, BaseBar current, BarBuildContext ctx) {
        var inst = ctx.getInstrument();
    	var bar = (BarAggregator)current;
		if (bar != null) {
			// A true result from processValue ends handling with null, so no new bar is returned.
			if (bar.processValue(data, ctx.getBarData(), stepSize, inst)) return null;
		}

		var lastBar = (BaseBar) bar;
		if (allowGaps || lastBar == null) {
	    	var newBar = BarAggregator.createTickBar(inst, data, ctx.getBarSize(), ctx.getBarData());
			newBar.addVolume(data.getVolumeAsFloat());
	    	newBar.setComplete(false); // Start the range bar
	    	if (lastBar != null && newBar.getStartTime() <= lastBar.getStartTime())
	    		newBar.setStartTime2(lastBar.getStartTime() + 1);
	    	return new BaseBar[] { newBar };
		}
		else {
			var price = data.getPrice(ctx.getBarData());
			var lastPrice = lastBar.getCloseValue(ctx.getBarData(), ctx.getBarType());
			// Counts the steps the jump spans. For example, last close 100, price 103 and stepSize
			// 1 give 3, which triggers filling, while 1 or more than MAX_GAP_BARS starts a single
			// bar.
			var num = (int)Math.ceil(inst.round(Math.abs(price - lastPrice) / stepSize));
			if (num > 1 && num <= MAX_GAP_BARS) {
				// Gap found, fill it in
				long endTime = data.getTime();
				long startTime = lastBar.getEndTime();
				long step = endTime - startTime;
				// Spreads the fill bars evenly over the elapsed time, so a 3-step gap over 600 ms
				// puts them 300 ms apart. A result of 0 or less becomes 1 so start times still
				// increase.
				step /= (num - 1);
				if (step <= 0) step = 1;
				long time = lastBar.getEndTime();
				if (time <= lastBar.getStartTime()) time = lastBar.getStartTime() + 1;
				var list = new ArrayList<BaseBar>();
				float tick = inst.getMinTickFloat();
				if (price < lastPrice) tick *= -1f; // Subtract tick size if down
				for(int i = 0; i < MAX_GAP_BARS; i++) {
					float open = lastBar.getCloseValue(ctx.getBarData(), ctx.getBarType()) + tick;
					var tmp = BarAggregator.createTimeBar(inst, ctx.getBarSize(), time, open);
					tmp.setComplete(false);
					list.add(tmp);
					time += step;
					// A true result means this fill bar accepted the tick, which ends the filling.
					// Otherwise it becomes the bar whose close the next one opens from.
					if (tmp.processValue(data, ctx.getBarData(), stepSize, inst)) break;
					lastBar = tmp;
				}
				return list.toArray(new BaseBar[0]);
			}
			else {
				// No gap found just start a new bar
				var tmp = BarAggregator.createTimeBar(inst, ctx.getBarSize(), data.getTime(), price);
				if (tmp.getStartTime() <= lastBar.getStartTime()) tmp.setStartTime2(lastBar.getStartTime()+1);
				tmp.setComplete(false); // Start the range bar
				tmp.processValue(data, ctx.getBarData(), stepSize, inst); // May close it
				if (tmp.getStartTime() > tmp.getEndTime()) tmp.setEndTime(tmp.getStartTime());
				return new BaseBar[] { tmp };
			}
		}
	}
}
