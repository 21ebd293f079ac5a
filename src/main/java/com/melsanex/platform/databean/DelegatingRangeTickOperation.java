package com.melsanex.platform.databean;

import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;

/** Passes the ticks that pass the filter on to a single TickOperation.
 */
class DelegatingRangeTickOperation extends RangeTickFilter {
	private TickOperation delegate;

	DelegatingRangeTickOperation(TickSubscription sub) {
		// The filter uses the subscription's own instrument and time range.
		super(sub.dataSeries.getHistoricalInstrument(), sub.startTime, sub.endTime);
		this.delegate = sub.operation;
	}

	@Override
	public void onTick(Tick tick) {
		if (!super.accepts(tick))
			return;
		delegate.onTick(tick);
	}
}
