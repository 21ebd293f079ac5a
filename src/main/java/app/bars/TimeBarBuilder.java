package app.bars;

import app.bars2.BaseBar;
import app.bars2.Candle;
import app.bars2.OhlcBar;
import app.bars2.TickData;
import com.melsanex.platform.common.BarAggregator;

import java.util.ArrayList;

/**
 * Builds time bars. The trading session is determined from the first tick and rolled over to the next
 * trading day when a tick passes the session end. After a rollover the start of the next bar is taken
 * from the bar window of the tick, otherwise from the end time of the previous bar. Gaps within the
 * trading hours are filled in with empty bars.
 */
public class TimeBarBuilder extends AbstractBarBuilder {
	/**
	 * -1 marks that the session has not been computed from a first tick yet.
	 */
	private long sessionStart = -1, sessionEnd = -1;
	private boolean sessionRolled = false;

	@Override
	public BaseBar[] build(TickData data, BaseBar current, BarBuildContext ctx) {
		var barSize = ctx.getBarSize();
		var inst = ctx.getInstrument();
		var time = data.getTime();
		var regHours = ctx.usesRegularHours();

		// Only do this on the first tick to avoid recalculation. Otherwise we compare to session start/end below
		if (sessionStart == -1) {
			sessionStart = inst.getStartOfDay(time, regHours);
			sessionEnd = inst.getEndOfDay(time, regHours);
			// A session ending before it starts crosses midnight, so the end is taken from the
			// next day.
			if (sessionEnd < sessionStart)
				sessionEnd = inst.getEndOfNextDay(time, regHours);
		}

		// If we encounter a tick past the session end time, we will try rolling over to the next trading day
		if (time >= sessionEnd) {
			sessionStart = inst.getStartOfNextDay(sessionStart, regHours);
			sessionEnd = inst.getEndOfNextDay(sessionEnd, regHours);
			if (sessionEnd < sessionStart)
				sessionEnd = inst.getEndOfNextDay(sessionEnd, regHours);
			sessionRolled = true;
		}

		// If the tick time is before the start of the session, then this is early pre-opening session.
		if (time < sessionStart) return null;

		// The normal case and beyond
		if (current == null) {
			long barStart = BarAggregator.getBarRange(inst, barSize, data.getTime(), regHours).start;
			// isTimeValid rejects bar start times; nothing is built for them.
			if (!isTimeValid(barStart)) return null;
			sessionRolled = false;
			return new BaseBar[] { createBar(barStart, ctx, data) };
		}
		else { // Current != null
			var startTime = current.getEndTime();
			if (time >= startTime) {
				// Finish the last bar
				if (sessionRolled)
					startTime = BarAggregator.getBarRange(inst, barSize, time, regHours).start;
				sessionRolled = false;
				if (!inst.isInsideTradingHours(time, regHours)) return null;
				if (!isTimeValid(startTime)) return null;

				if (data.getTime() < startTime + barSize.getSizeMillis()) {
					return new BaseBar[] { createBar(startTime, ctx, data) };
				}
				else {
					// In this case, we have a gap in the time chart and we need to fill in the gap
					var list = new ArrayList<BaseBar>();
					// Fills each missing interval with an empty bar priced at this tick and zero
					// volume, stopping at the first one outside trading hours.
					while(startTime + barSize.getSizeMillis() <= time) {
						// Let's just fill it in with empty values
						if (!inst.isInsideTradingHours(startTime, regHours)) {
							// Set it to the start and then let the rest of the logic finish it and return
							startTime = BarAggregator.getBarRange(inst, barSize, time, regHours).start;
							break;
						}
						var tmp = createBar(startTime, ctx, data);
						tmp.addTick(data, null, true);
						tmp.setVolume(0);
						list.add(tmp);
						startTime += barSize.getSizeMillis();
					}
					list.add(createBar(startTime, ctx, data));
					return list.toArray(new BaseBar[0]);
				}
			}
			else {
				// Still working with the same bar, just update OHLC and volume
				current.setComplete(false);
				current.addTick(data, null, true);
				return null;
			}
		}
	}

	private BaseBar createBar(long time, BarBuildContext ctx, TickData data) {
		var barSize = ctx.getBarSize();
		var inst = ctx.getInstrument();
		BaseBar tmp;
		// Custom instruments and those without historical bid/ask get OHLC bars; others get
		// bid/ask candles.
		if (!inst.hasHistoricalBidAskData() || inst.isCustom())
			tmp = new OhlcBar(barSize, time, data.getPrice());
		else
			tmp = new Candle(barSize, time, data.getBidPrice(), data.getAskPrice());
		tmp.addTick(data, inst);
		tmp.setComplete(false);
		return tmp;
	}

}
