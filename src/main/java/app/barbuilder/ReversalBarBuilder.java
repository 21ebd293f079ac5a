/*
 * Derives the reversal sizes from the context unit times the bar size interval and the reverse
 * interval, without instrument rounding.
 */
package app.barbuilder;

import bars.DefaultBar;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Tick;

public class ReversalBarBuilder extends AbstractBarBuilder {
    public ReversalBarBuilder(BarContext ctx) {
        BarSize barSize = ctx.getBarSize();
        this.reverseStep = barSize.getReverseInterval()*ctx.getUnit();
        this.step = barSize.getInterval()*ctx.getUnit();
    }

    private float reverseStep;
    private float step;

    @Override
    public DefaultBar[] build(Tick tick, DefaultBar db, BarContext ctx) {
        return null;
    }
}
