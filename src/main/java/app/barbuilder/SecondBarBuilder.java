/*
 * Builder the factory returns for second and millisecond intervals; it tracks a start, an end and
 * a started flag.
 */
package app.barbuilder;

import bars.DefaultBar;
import com.melsanex.platform.sdk.common.Tick;

public class SecondBarBuilder extends AbstractBarBuilder {
    @Override
    public DefaultBar[] build(Tick tick, DefaultBar last, BarContext ctx) {
        return null;
    }

    private long lastStart = -1;
    private long lastEnd = -1;
    private boolean started = false;
}
