/*
 * Prepares OFA probe sizing at construction: step is the context unit times the interval, rounded
 * by the instrument.
 */
package app.barbuilder;

import bars.DefaultBar;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Tick;

public class OFAProbeBarBuilder extends AbstractBarBuilder {
    float factor;
    float step;
    float tickSize;
    OFAProbeBarBuilder(BarContext ctx) {
        BarSize bs = ctx.getBarSize();
        MWInstrument ins = ctx.getInstrument();
        this.factor = ctx.getUnit();
        // Cash instruments measure ticks in point size, others in the instrument's minimum tick.
        this.tickSize = ins.round((float)(ins.isCash()?ins.getPointSize():ins.getMinTick()));
        this.step = ins.round(this.factor*bs.getInterval());
    }

    @Override
    public DefaultBar[] build(Tick tick, DefaultBar last, BarContext ctx) {
        return null;
    }
}
