/*
 * Turns a stream of ticks into bars. Each tick goes to the BarBuilder together with the last bar
 * it built, and every bar the builder returns is appended to the caller's list. With resetDaily
 * set, the chain is cut at each end of day, so the first tick of a new day starts without a
 * previous bar.
 */
package com.melsanex.platform.databean;

import app.bars.BarBuilder;
import app.bars2.BaseBar;
import app.bars2.TickData;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.ui.draw.DataManager;

import java.util.List;

/** Builds bars from the ticks and collects them in a list */
class TickBarAggregator implements TickOperation {
	final boolean resetDaily;
	final MWInstrument instrument;
	final boolean sessionOnly;
	final BarBuilder barBuilder;
	final DataManager drawContext;
	final List bars;
	final long startTime;

	BaseBar lastBar;
	long nextRollover;
	Tick lastTick;


	TickBarAggregator(boolean resetDaily, MWInstrument instrument, boolean sessionOnly, BarBuilder barBuilder, DataManager drawContext, List bars, long startTime) {
		this.resetDaily = resetDaily;
		this.instrument = instrument;
		this.sessionOnly = sessionOnly;
		this.barBuilder = barBuilder;
		this.drawContext = drawContext;
		this.bars = bars;
		this.startTime = startTime;

		this.lastBar = null;
		this.nextRollover = startTime;
	}

	@Override
	public void onTick(Tick tick) {
		// nextRollover starts at startTime, so the first tick at or after it clears lastBar and
		// sets the next boundary from the instrument's end of day.
		if (resetDaily && tick.getTime() >= nextRollover) {
			lastBar = null;
			nextRollover = instrument.getEndOfDay(tick.getTime(), sessionOnly);
		}
		BaseBar[] barr = barBuilder.build((TickData)tick, lastBar, drawContext);
		if (barr != null) {
			for(BaseBar b : barr) {
				bars.add(b);
			}
			// Only the last returned bar is carried forward as the previous bar for the next tick.
			lastBar = barr[barr.length-1];
		}
		lastTick = tick;
	}
}
