package com.melsanex.platform.databean;

import com.melsanex.platform.sdk.common.Tick;

import java.util.Iterator;
import java.util.List;

/** Convenience wrapper to combine a list of TickOperation. This class filters the ticks internally.
 */
class CompositeTickOperation extends RangeTickFilter {
	protected List entries;

	CompositeTickOperation(List entries, long startTime, long endTime) {
		// Bar ranges come from the first entry's instrument, so the list must not be empty and all
		// entries should share it.
		super(((TickSubscription)entries.get(0)).dataSeries.getHistoricalInstrument(), startTime, endTime);
		this.entries = entries;
	}

	@Override
	public void onTick(Tick tick) {
		// Ticks outside the bar range are dropped for every entry together.
		if (!super.accepts(tick))
			return;
		for(Iterator i=entries.iterator(); i.hasNext();) {
			TickSubscription s = (TickSubscription)i.next();
			s.operation.onTick(tick);
		}
	}
}
