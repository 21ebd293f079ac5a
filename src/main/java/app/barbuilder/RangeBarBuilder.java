/*
 * Prepares range bar sizing: range is the context unit times the interval, rounded by the
 * instrument, and the gap setting comes from AppSettings.
 */
package app.barbuilder;

import bars.DefaultBar;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Tick;

public class RangeBarBuilder extends AbstractBarBuilder {
    private static final int MAX_BARS = 100;

    private float factor;
    private float range;
    private boolean allowGaps;

    RangeBarBuilder(BarContext ctx) {
        BarSize barSize = ctx.getBarSize();
        MWInstrument ins = ctx.getInstrument();
        this.factor = ctx.getUnit();
        this.range = ins.round(this.factor * barSize.getInterval());
        // Read only here, so a changed setting affects only builders created afterwards.
        this.allowGaps = AppSettings.getInstance().isRangeAllowGaps();
    }

    @Override
    public DefaultBar[] build(Tick tick, DefaultBar last, BarContext ctx) {
        return null;
    }
}
