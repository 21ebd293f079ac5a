/*
 * Turns each tick into its own one-trade bar carrying the tick's price and volume.
 */
package app.barbuilder;

import bars.DefaultBar;
import bars.TickBar;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Tick;

public class BidAskBarBuilder extends AbstractBarBuilder {
    @Override
    public DefaultBar[] build(Tick tick, DefaultBar last, BarContext ctx) {
        BarSize barSize = ctx.getBarSize();
        long time = tick.getTime();
        // The start time is forced after the last bar's start: a tick at 1000 following a bar that
        // starts at 1000 gets 1001.
        if (last != null && time <= last.getStartTime()) time = last.getStartTime() + 1;
        TickBar bar = new TickBar(barSize, time, tick.getPrice(ctx.getBarData()));
        bar.setVolume(tick.getVolumeAsFloat());
        bar.setTrades(1);
        return new DefaultBar[] { bar };
    }
}
