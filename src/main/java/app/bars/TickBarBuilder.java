/*
 * Groups a fixed number of ticks, the bar interval, into each bar. Ticks are added to the current
 * bar until its count reaches the interval. Then a new bar starts at the previous bar's end time.
 */
package app.bars;

import app.bars2.BaseBar;
import app.bars2.BarAggregator;
import app.bars2.TickData;

public class TickBarBuilder extends AbstractBarBuilder {

	@Override
	public BaseBar[] build(TickData data, BaseBar current, BarBuildContext ctx) {
        var barSize = ctx.getBarSize();
        var inst = ctx.getInstrument();

		var bar = (BarAggregator)current;
		// A full or missing bar falls through to creating a new one.
		if (bar != null && bar.getTickCount() < barSize.getInterval()) {
			bar.addTick(data, inst);
			bar.setEndTime(data.getTime());
			bar.setComplete(bar.getTickCount() >= barSize.getInterval());
			return null;
		}

		long time = data.getTime();
		if (bar != null) {
			// Start at the end time of the prior bar
			time = bar.getEndTime();
			// Ensures the new start is after the prior start even when the prior bar's end time
			// did not advance.
			if (time <= bar.getStartTime()) time = bar.getStartTime() + 10;
		}
		bar = BarAggregator.createTimeBar(inst, barSize, time, inst.round(data.getPrice(ctx.getBarData())));
		bar.setStartTime2(time); // Set the time based on end of the prior bar
		bar.addTick(data, inst);
		bar.setComplete(bar.getTickCount() >= barSize.getInterval());
		bar.setEndTime(data.getTime());
		return new BaseBar[] { bar };
	}
}
