/*
 * Prepares the renko brick step when the factory picks this builder: the context unit times the
 * bar size interval, rounded by the instrument, so 0.5 times 3 gives 1.5.
 */
package app.barbuilder;

import bars.DefaultBar;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Tick;

public class RenkoBarBuilder extends AbstractBarBuilder {
    float factor;
    float step;
    
    RenkoBarBuilder(BarContext ctx) {
        BarSize bs = ctx.getBarSize();
        MWInstrument ins = ctx.getInstrument();
        this.factor = ctx.getUnit();
        this.step = ins.round(this.factor*bs.getInterval());
    }

    @Override
    public DefaultBar[] build(Tick tick, DefaultBar last, BarContext ctx) {
        return null;
    }
}
