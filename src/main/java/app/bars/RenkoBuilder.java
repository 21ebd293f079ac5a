/*
 * Builds Renko bricks from ticks on a grid of brickSize steps, kept as auxLow/auxHigh boundaries
 * around the bar. The closed flag holds the direction: true for rising, false for falling. A move
 * past the far boundary extends the bar, while a move back by reversalSize either completes it and
 * starts a bar in the opposite direction, or flips the same bar in place. Because justStarted is
 * instance state, one builder serves one bar series.
 */
package app.bars;

import app.bars2.BaseBar;
import app.bars2.StaticBar;
import app.bars2.TickData;
import com.melsanex.platform.databean.MWInstrument;

/**
 * Renko bars are based on price movement in a fixed increment.
 */
public class RenkoBuilder extends AbstractBarBuilder {
    /**
     * tickSize is the base unit; brickSize and reversalSize are multiples of it taken from the bar
     * size intervals.
     */
    private float tickSize, brickSize, reversalSize;
    private boolean simpleReversal;
    private boolean justStarted;

    public RenkoBuilder(BarBuildContext ctx) {
        var barSize = ctx.getBarSize();
        tickSize = ctx.getBaseUnit();
        brickSize = barSize.getInterval() * tickSize;
        reversalSize = brickSize * barSize.getReverseInterval();
        // True only for a one-brick reversal on an interval not given in points. It allows a bar
        // spanning exactly one brick to flip in place instead of completing.
        simpleReversal = (barSize.getReverseInterval() == 1) && !barSize.isIntervalPoints();
        justStarted = false;
    }

    @Override
    public BaseBar[] build(TickData data, BaseBar current, BarBuildContext ctx) {
        float price = data.getPrice(ctx.getBarData());
        var inst = ctx.getInstrument();

        if (current == null) {
            var bar = new StaticBar(data, ctx.getBarSize(), ctx.getBarData());
            bar.setComplete(false);
            // ceilLevel and floorLevel place the first bar between grid lines. For example, with
            // brick 0.5 and price 10.2, auxHigh is 10.5 and auxLow is 10.0.
            bar.setAuxHigh(ceilLevel(price, brickSize, inst));
            bar.setAuxLow(floorLevel(price, brickSize, inst));
            justStarted = true;
            return new BaseBar[] { bar };
        }

        var bar = (StaticBar) current;
        // Wait until the price moves away from the initial tick before setting the direction.
        if (justStarted) {
            // Ticks at the opening price only add volume and time, since no direction can be
            // chosen yet.
            if (price == bar.getClose()) {
                bar.addVolume(data.getVolumeAsFloat());
                bar.setEndTime(data.getTime());
                return null;
            }
            justStarted = false;
            bar.setClosePrice(price);
            // The direction comes from comparing the new close with the open. Handling then falls
            // through to the direction branches with this same tick.
            bar.setClosed(bar.getClose() > bar.getOpen());
        }


        if (bar.isClosed()) {
            // A rising bar reaching its upper boundary extends: the boundary moves to the next
            // grid line above and the close follows the high.
            if (price >= bar.getAuxHigh()) {
                bar.setAuxHigh(ceilLevel(price, brickSize, inst));
                bar.setHighPrice(price);
                bar.setClosePrice(bar.getHigh());
            }
            else if (price < bar.getAuxHigh() - reversalSize) {
                if (!simpleReversal || inst.round(bar.getAuxHigh() - bar.getAuxLow()) != inst.round(brickSize)) {
                    // 1. Complete this bar
                    bar.setComplete(true);
                    float high = bar.getHigh();
                    float auxHigh = bar.getAuxHigh();

                    // 2. Start a new bar in the reversal direction
                    var tmp = new StaticBar(data, ctx.getBarSize(), ctx.getBarData());
                    tmp.setComplete(false);
                    tmp.setAuxLow(floorLevel(price, brickSize, inst));
                    // The new falling bar's low sits one brick above the floor of the price, and
                    // its high is one brick below the completed bar's high. With brick 1, price
                    // 102.5 and old high 104.7, that gives auxLow 102, low 103, auxHigh 104 and
                    // high 103.7.
                    tmp.setLowPrice(tmp.getAuxLow() + brickSize);
                    tmp.setClosePrice(tmp.getLow());
                    tmp.setAuxHigh(auxHigh - brickSize);
                    tmp.setHighPrice(high - brickSize);
                    tmp.setOpenPrice(tmp.getHigh());
                    tmp.setClosed(false);
                    return new BaseBar[] { tmp };
                }
                else {
                    // For a bar only one brick tall, the same bar turns to falling: open becomes
                    // the high, close the new low, and setFormed marks the flip.
                    bar.setAuxLow(floorLevel(price, brickSize, inst));
                    bar.setLowPrice(price);
                    bar.setClosePrice(bar.getLow());
                    bar.setOpenPrice(bar.getHigh());
                    bar.setFormed(true);
                    bar.setClosed(false);
                }
            }
            else if (price < bar.getAuxLow()) {
                bar.setAuxLow(floorLevel(price, brickSize, inst));
                bar.setLowPrice(price);
                bar.setOpenPrice(bar.getLow());
            }
            else if (price > bar.getHigh()) {
                bar.setHighPrice(price);
                bar.setClosePrice(price);
            }
        }
        else {
            // Mirror of the rising case: a falling bar extends downward when price breaks its
            // lower boundary.
            if (price < bar.getAuxLow()) {
                bar.setAuxLow(floorLevel(price, brickSize, inst));
                bar.setLowPrice(price);
                bar.setClosePrice(bar.getLow());
            }
            else if (price >= bar.getAuxLow() + reversalSize) {
                if (!simpleReversal || inst.round(bar.getAuxHigh() - bar.getAuxLow()) != inst.round(brickSize)) {
                    // 1. Complete this bar
                    bar.setComplete(true);

                    float auxLow = bar.getAuxLow();
                    float low = bar.getLow();

                    // 2. Start a new bar in the reversal direction
                    var tmp = new StaticBar(data, ctx.getBarSize(), ctx.getBarData());
                    tmp.setComplete(false);
                    // The new rising bar starts one brick above the completed bar's low boundary
                    // and low. Its high is one brick under the ceiling of the price.
                    tmp.setAuxLow(auxLow + brickSize);
                    tmp.setLowPrice(low + brickSize);
                    tmp.setOpenPrice(tmp.getLow());
                    tmp.setAuxHigh(ceilLevel(price, brickSize, inst));
                    tmp.setHighPrice(tmp.getAuxHigh() - brickSize);
                    tmp.setClosePrice(tmp.getHigh());
                    tmp.setClosed(true);
                    return new BaseBar[] { tmp };
                }
                else {
                    // A one-brick falling bar flips in place to rising, with open at the low and
                    // close at the new high.
                    bar.setAuxHigh(ceilLevel(price, brickSize, inst));
                    bar.setHighPrice(price);
                    bar.setClosePrice(bar.getHigh());
                    bar.setOpenPrice(bar.getLow());
                    bar.setFormed(true);
                    bar.setClosed(true);
                }
            }
            else if (price > bar.getAuxHigh()) {
                bar.setAuxHigh(ceilLevel(price, brickSize, inst));
                bar.setHighPrice(price);
                bar.setOpenPrice(bar.getHigh());
            }
            else if (price < bar.getLow()) {
                bar.setLowPrice(price);
                bar.setClosePrice(price);
            }
        }

        // Reached only when no new bar was started. A reversal returns early, so its tick's volume
        // goes to the new bar's constructor and not here.
        bar.addVolume(data.getVolumeAsFloat());
        bar.setEndTime(data.getTime());
        return null;
    }

    /**
     * Gives the grid line above v, strictly above when v lies on a line. For example, 10.2 with
     * chunk 0.5 gives 10.5, while 10.5 gives 11.0.
     */
    private static float ceilLevel(float v, float chunk, MWInstrument inst) {
        float r = inst.round((float) Math.ceil(v / chunk) * chunk);
        if (r == v) r = v + chunk;
        return inst.round(r);
    }

    /**
     * Gives the grid line at or below v, so 10.5 with chunk 0.5 stays 10.5.
     */
    private static float floorLevel(float v, float chunk, MWInstrument inst) {
        return inst.round((float) Math.floor(v / chunk) * chunk);
    }
}
