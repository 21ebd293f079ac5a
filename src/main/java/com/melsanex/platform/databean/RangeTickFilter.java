package com.melsanex.platform.databean;

import app.bars2.BaseBar;
import app.licensing.AppSettings;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.service.DataSeriesSettings;

import java.util.List;

/** Common class to filter ticks against the historical bars of the given time range */
abstract class RangeTickFilter  implements TickOperation {

	RangeTickFilter(MWInstrument key, long startTime, long endTime) {
		if (AppSettings.isHistoryEnabled()) {
			try {
				// One-minute bars for the range; when history is off or loading fails, bars stay
				// null and every tick passes.
				bars = DataHome.getBarsByTime(new DataSeriesSettings(null, key, 1, false), startTime, endTime);
			}
			catch(Exception e) {
				// bars stay null, so all ticks are accepted
			}
		}
	}

	protected boolean accepts(Tick tick) {
		if (bars == null) return true;
	 // Find the current bar
		if (currentBarEnd <= tick.getTime()) {
			currentBar = null;
			for(int i=barIndex; i < bars.size(); i++) {
				BaseBar b = (BaseBar)bars.get(i);
				// A bar covers times from its start up to, but not including, its end.
				if (b.getStartTime() <= tick.getTime() && b.getEndTime() > tick.getTime()) {
					currentBar = b;
					barIndex = i+1;
					currentBarEnd = b.getEndTime(); // Cache the ending time of the bar
					break;
				}
			}
		}
		float price = tick.getPrice();
		// Rejects a price above the bar high or below the low; ticks that fall in no bar are
		// accepted.
		if (currentBar != null && (currentBar.getHigh() < price || currentBar.getLow() > price)) return false;
		return true;
	}

	private List bars;
	private int barIndex=0;

	private long currentBarEnd = Long.MIN_VALUE; // Cache the current bar End time to avoid unnecessary checks
	private BaseBar currentBar;
}
