package com.melsanex.platform.databean;

import com.melsanex.platform.sdk.common.Tick;

import java.util.Iterator;
import java.util.List;

/** Convenience wrapper to combine a list of TickOperation. This class filters the ticks internally,
 * also by the time bounds of each subscription.
 */
class FilteredCompositeTickOperation extends RangeTickFilter {
	protected List entries;

	FilteredCompositeTickOperation(List entries, long startTime, long endTime) {
		super(((TickSubscription)entries.get(0)).dataSeries.getHistoricalInstrument(), startTime, endTime);
		this.entries = entries;
	}

	@Override
	public void onTick(Tick tick) {
		if (!super.accepts(tick))
			return;
		for(Iterator i=entries.iterator(); i.hasNext();) {
			TickSubscription s = (TickSubscription)i.next();
			// Unbounded entries get every accepted tick; bounded ones get only ticks within
			// startTime..endTime, both ends inclusive.
			if (!s.bounded || tick.getTime() >= s.startTime && tick.getTime() <= s.endTime)
				s.operation.onTick(tick);
		}
	}
}
