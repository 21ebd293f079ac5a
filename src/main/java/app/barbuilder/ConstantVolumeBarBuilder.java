/*
 * Builds bars that each hold a fixed volume equal to the bar size interval. A tick's volume first
 * tops up the last bar through addVolume, and whatever overflows is cut into new bars capped at
 * the interval. Every full bar is marked complete and only a final partial bar stays open.
 */
package app.barbuilder;

import bars.DefaultBar;
import bars.TickBar;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Tick;

import java.util.ArrayList;
import java.util.List;

public class ConstantVolumeBarBuilder extends AbstractBarBuilder {
    @Override
    public DefaultBar[] build(Tick tick, DefaultBar bar, BarContext ctx) {
        TickBar lastBar = (TickBar)bar;
        float remainingVolume;
        BarSize barSize = ctx.getBarSize();
        // With no last bar the whole tick volume goes into new bars; otherwise only the overflow
        // that addVolume returns does.
        if (lastBar != null) remainingVolume = addVolume(lastBar, tick, ctx);
        else remainingVolume = tick.getVolume();
        // An empty array, not null, means the tick fitted into the last bar or carried no volume.
        if (remainingVolume <= 0) return new DefaultBar[0];
        if (lastBar != null) lastBar.setComplete(true);
        List<DefaultBar> bars = new ArrayList<>();
        int volume = barSize.getInterval();
        float price = tick.getPrice(ctx.getBarData());
        // Split the volume that does not fit into the last bar into new full bars
        while (remainingVolume > 0) {
            // Trace with interval 100, a last bar at 80 and a tick of 250: addVolume fills it to
            // 100 and returns 230, and the loop yields two complete bars of 100 and an open bar of
            // 30.
            long startTime = tick.getTime();
            if (lastBar != null) {
                lastBar.setVolume(volume);
                startTime = lastBar.getEndTime();
                // New bars start at the previous bar's end time, or one after its start when that
                // is not later, so start times keep increasing.
                if (startTime <= lastBar.getStartTime()) startTime = lastBar.getStartTime() + 1;
            }
            TickBar bar1 = new TickBar(barSize, startTime, price);
            bar1.setVolume(remainingVolume);
            lastBar = bar1;
            remainingVolume = lastBar.getVolumeAsFloat() - volume;
            if (lastBar.getVolumeAsFloat() > volume) lastBar.setVolume(volume);
            // A remainder of exactly zero still marks the bar complete, since it then holds the
            // full interval.
            lastBar.setComplete(remainingVolume >= 0);
            bars.add(lastBar);
        }
        return bars.toArray(new DefaultBar[0]);
    }

    private float addVolume(TickBar bar, Tick tick, BarContext ctx) {
        float excess = 0;
        BarSize barSize = ctx.getBarSize();
        int volume = barSize.getInterval();
        float newVolume = tick.getVolumeAsFloat();
        float price = tick.getPrice(ctx.getBarData());
        long time = tick.getTime();

        newVolume += bar.getVolumeAsFloat();
        if (newVolume > volume) {
            excess = newVolume - volume;
            newVolume = volume;
        }
        bar.setVolume(newVolume);
        bar.setClose(price);
        if (price > bar.getHigh()) bar.setHigh(price);
        if (price < bar.getLow()) bar.setLow(price);
        // The end time only moves forward, so an out-of-order tick does not shorten the bar.
        if (time > bar.getEndTime()) bar.setEndTime(time);
        bar.setLastTick(tick);
        bar.setTrades(bar.getTrades() + 1);
        // The bar is complete only once it holds the full interval volume.
        if (newVolume >= volume) bar.setComplete(true);
        else bar.setComplete(false);
        return excess;
    }
}
