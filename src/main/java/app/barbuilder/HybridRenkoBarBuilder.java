/*
 * Builds hybrid renko bricks that complete after a move of step, or of reverseStep when the move
 * runs against the previous brick. this.lastBar keeps the last completed brick between calls and
 * decides where a new bar opens and which step applies. A completing tick closes the bar one step
 * from its open and returns it with the bricks the price still spans. Any other tick is added to
 * the open bar.
 */
package app.barbuilder;

import bars.DefaultBar;
import bars.RangeBar;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Tick;

import java.util.ArrayList;
import java.util.List;

public class HybridRenkoBarBuilder extends AbstractBarBuilder {
    float step;
    float reverseStep;
    RangeBar lastBar;
    
    HybridRenkoBarBuilder(BarContext ctx) {
        MWInstrument ins = ctx.getInstrument();
        BarSize bs = ctx.getBarSize();
        float size = ctx.getUnit();
        // Example: a unit of 0.25 with interval 4 gives a step of 1.0, and reverse interval 2
        // gives a reverseStep of 0.5.
        this.step = ins.round(size*bs.getInterval());
        this.reverseStep = ins.round(size*bs.getReverseInterval());
    }
    
    @Override
    public DefaultBar[] build(Tick tick, DefaultBar db, BarContext ctx) {
        RangeBar bar = (RangeBar)db;
        BarSize barSize = ctx.getBarSize();
        long time = tick.getTime();
        
        // Without a previous bar the remembered brick is cleared and one bar starts at the tick
        // price.
        if (bar == null) {
            this.lastBar = null;
            return new DefaultBar[] { new RangeBar(barSize, tick, tick.getPrice(ctx.getBarData())) };
        }

        RangeBar lastBar = null;
        lastBar = this.lastBar;
        // A completed bar becomes the reference brick, and a new bar opens at its close, starting
        // after it.
        if (bar.isComplete()) {
            lastBar = bar;
            this.lastBar = bar;
            if (time <= lastBar.getStartTime()) time = lastBar.getStartTime()+1;
            bar = new RangeBar(barSize, time, bar.getClose(), bar.getClose());
        }

        float curStep = this.step;
        boolean directionalMatch = true;
        MWInstrument ins = ctx.getInstrument();
        float price = tick.getPrice(ctx.getBarData());
        if (lastBar != null) {
            float lastLow = lastBar.getLow();
            float lastHigh = lastBar.getHigh();
            
            // The open snaps to the edge of the last brick that the price has crossed. A price
            // still inside that brick opens the bar at the price and blocks completion on this
            // tick.
            if (price < lastLow) bar.setOpen(lastLow);
            else if (price > lastHigh) bar.setOpen(lastHigh);
            else {
                bar.setOpen(price);
                directionalMatch = false;
            }

            // A move against the previous brick uses the reverse step
            float lastBarRange = ins.round(lastBar.getHigh()-lastBar.getLow());
            // The reverse step applies only when the last brick was not itself reverse-sized, so
            // after such a brick even an opposite move needs the full step.
            if (lastBarRange != this.reverseStep) {
                if (lastBar.getClose() > lastBar.getOpen() && price < bar.getOpen()) {
                    curStep = this.reverseStep;
                } else if (lastBar.getClose() < lastBar.getOpen() && price > bar.getOpen()) {
                    curStep = this.reverseStep;
                }
            }
        }
        float high = Math.max(bar.getHigh(), price);
        float low = Math.min(bar.getLow(), price);
        
        // Completes when the rounded span from low to high reaches curStep.
        if (directionalMatch && !(ins.round(high-low) < curStep)) {
            // The close is set one curStep from the open, not at the price; the overshoot becomes
            // the following bricks.
            if (price > bar.getOpen()) bar.setClose(ins.round(bar.getOpen()+curStep));
            else bar.setClose(ins.round(bar.getOpen()-curStep));
            if (price > bar.getHighValue()) {
              bar.setUpper(price);
            }

            if (bar.getClose() > bar.getHighValue()) {
              bar.setUpper(bar.getClose());
            }

            if (price < bar.getLowValue()) {
              bar.setLower(price);
            }

            if (bar.getClose() < bar.getLowValue()) {
              bar.setLower(bar.getClose());
            }

            bar.setComplete(true);
            float curOpen = bar.getClose();
            lastBar = bar;
            this.lastBar = bar;
            float curOpen_ = curOpen;
            RangeBar lb = lastBar;
            DefaultBar[] bars = null;
            float step = this.step;
            
            // Counts bricks from the new close to the price: close 100, price 102.5 and step 1
            // give 3, built as 100 to 101, 101 to 102 and 102 to 102.5.
            int steps = (int)Math.ceil(Math.abs((price-curOpen_)/step));
            if (steps <= 1) {
                RangeBar nextBar = new RangeBar(barSize, tick, price);
                nextBar.setOpen(curOpen_);
                if (time <= lb.getStartTime()) time = lb.getStartTime()+1;
                nextBar.setStartTime(time);
                // A single follow-on bar is complete only when the price sits exactly one step
                // from its open.
                nextBar.setComplete(Math.abs(price-curOpen_) == this.step);
                bars = new DefaultBar[] { nextBar };
            } else {
                if (steps < 1) steps = 1;
                List<DefaultBar> list = new ArrayList();
                long startTime = lb.getEndTime();
                if (startTime <= lb.getStartTime()) startTime = lb.getStartTime()+1;
                // Spread the start times of the new bricks up to the tick time
                long delta = tick.getTime()-startTime;
                // Start times are spread evenly from the last brick's end to the tick time: 1000
                // to 1600 over 3 bricks gives starts 1000, 1300 and 1600, with a gap of at least
                // 1.
                if (steps > 1) delta /= (steps-1);
                if (delta <= 0) delta = 1;
                for (int i = 0; i < steps; i++) {
                    float newClose = price > curOpen_?(curOpen_+step):(curOpen_-step);
                    if (i == (steps-1)) newClose = price;
                    RangeBar nextBar = bar;
                    nextBar.setComplete(true);
                    nextBar = new RangeBar(barSize, startTime, curOpen_, newClose);
                    bar = nextBar;
                    list.add(nextBar);
                    curOpen_ = newClose;
                    startTime += delta;
                }
                // The reference brick becomes the last full brick before the final one.
                if (list.size() > 1) lb = this.lastBar = (RangeBar)list.get(list.size()-2);
                bar.addTick(tick);
                // The final brick stays open when it is shorter than a step or shares a high or
                // low with that reference brick.
                if (Math.abs(bar.getClose()-bar.getOpen()) < step || bar.getHigh() == lb.getHigh() || bar.getLow() == lb.getLow()) {
                    bar.setComplete(false);
                }
                bars = list.toArray(new DefaultBar[0]);
            }
            return bars;
        } else {
            bar.setClose(price);
            bar.addTick(tick);
            if (price > bar.getHighValue()) bar.setUpper(price);
            if (price < bar.getLowValue()) bar.setLower(price);
            // Null means the tick was absorbed into the open bar and no bar was produced.
            return null;
        }
    }
}
