/*
 * Builder the factory returns for tick-count bar sizes; it holds no state.
 */
package app.barbuilder;

import bars.DefaultBar;
import com.melsanex.platform.sdk.common.Tick;

public class TickBarBuilder extends AbstractBarBuilder {
    @Override
    public DefaultBar[] build(Tick tick, DefaultBar last, BarContext ctx) {
        return null;
    }
}
