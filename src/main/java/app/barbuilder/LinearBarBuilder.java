/*
 * Builds time-interval bars. A tick before the last bar's end is added to that bar and null is
 * returned. Otherwise BarAggregator gives the period holding the tick, and a bar starts there
 * unless the tick precedes it, the period starts over a minute past the context's current time, or
 * the period would begin inside the last bar.
 */
package app.barbuilder;

import bars.AggregateBar;
import bars.DefaultBar;
import bars.SnapshotBar;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.BarTimes;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.service.ServiceManager;

public class LinearBarBuilder extends AbstractBarBuilder {
    private boolean useClose;

    LinearBarBuilder(BarContext ctx) {
        this.useClose = ServiceManager.isCloseBased(ctx.getInstrument());
    }

    @Override
    public DefaultBar[] build(Tick tick, DefaultBar last, BarContext ctx) {
        AggregateBar lastBar = (AggregateBar)last;
        MWInstrument instrument = ctx.getInstrument();
        BarSize barSize = ctx.getBarSize();
        // With no last bar the end stays at the minimum value, so the end check is skipped.
        long endTime = Long.MIN_VALUE;

        if (lastBar != null) {
            endTime = lastBar.getEndTime();

            if (!barSize.isIntraday()) {
                // Non-intraday bars take their end from the period containing the bar's midpoint:
                // a start of 0 and an end of 86400000 look up 43200000.
                BarTimes times = BarAggregator.getBarTimes(instrument, barSize, (lastBar.getEndTime()+lastBar.getStartTime())/2, ctx.isRegularSession());
                endTime = times.end;
            }

            if (tick.getTime() < endTime) {
                // A tick landing inside the last bar marks that bar incomplete again.
                lastBar.setComplete(false);
                lastBar.addTick(tick, ctx.getBarData());
                return null;
            }
        }

        BarTimes times = BarAggregator.getBarTimes(ctx.getInstrument(), barSize, tick.getTime(), ctx.isRegularSession());

        if (tick.getTime() < times.start) return null;
        if (times.start > ctx.getCurrentTime()+60000) return null;
        long offset = 1000;
        // The tolerance before the end is one second for intraday sizes and one hour plus one
        // second otherwise. Intraday example: with a last bar from 0 to 60000, a period start of
        // 30000 is below 59000, so the tick is ignored.
        if (!barSize.isIntraday()) offset = 3601000;
        if (lastBar != null) {
            if (times.start >= lastBar.getStartTime() && times.start < (endTime - offset)) {
                // Warn at most every five seconds
                if (System.currentTimeMillis()-this.lastWarningTime > 5000) {
                    this.lastWarningTime = System.currentTimeMillis();
                    System.err.println("LinearBuilder() ignoring tick (2) " + instrument.getKey() + " " + CommonUtil.formatTime(endTime) + " last bar: " + lastBar + " times.start: " + CommonUtil.formatTime(times.start) + " tick: " + tick);
                }
                return null;
            }
        }
        // Close-based instruments open the new bar at the last bar's close instead of the tick
        // price.
        float open = (lastBar != null) && this.useClose?lastBar.getClose():tick.getPrice(ctx.getBarData());
        AggregateBar bar = (barSize.isIntraday())?new AggregateBar(barSize, times.start, open):new SnapshotBar(barSize, times.start, times.end, open);

        bar.addTick(tick, ctx.getBarData());
        return new DefaultBar[] { bar };
    }

    private long lastWarningTime = 0;
}
