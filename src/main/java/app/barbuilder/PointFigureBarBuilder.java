/*
 * Sets up point-and-figure sizing. The box step is the unit times the interval, and the reversal
 * distance is that step times the reverse interval. Two helpers snap prices to box boundaries.
 */
package app.barbuilder;

import bars.DefaultBar;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Tick;

public class PointFigureBarBuilder extends AbstractBarBuilder {
    private float factor;
    private float step;
    private float reverseStep;
    private boolean unitReverse;
    private boolean pendingReversal;

    public PointFigureBarBuilder(BarContext ctx) {
        BarSize barSize = ctx.getBarSize();
        this.factor = ctx.getUnit();
        this.step = barSize.getInterval() * this.factor;
        this.reverseStep = this.step * barSize.getReverseInterval();
        // Holds for a one-box reversal on an interval not given in points.
        this.unitReverse = barSize.getReverseInterval() == 1 && !barSize.isIntervalPoints();
        this.pendingReversal = false;
    }

    @Override
    public DefaultBar[] build(Tick tick, DefaultBar db, BarContext ctx) {
        return null;
    }

    /**
     * Returns the next box boundary strictly above val, so with step 2 both 10.5 and 10 go to 12.
     */
    private static float roundUp(float val, float step, MWInstrument ins) {
        float stepCount = (float)Math.ceil(val/step);
        float result = ins.round(stepCount*step);
        if (result == val) result += step;
        return ins.round(result);
    }

    /**
     * Returns the box boundary at or below val, so with step 2, 10.5 goes to 10.
     */
    private static float roundDown(float val, float step, MWInstrument ins) {
        float stepCount = (float)Math.floor(val/step);
        return ins.round(stepCount*step);
    }
}
