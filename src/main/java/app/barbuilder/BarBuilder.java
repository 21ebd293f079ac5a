/*
 * Contract for turning a tick and the previous bar into new bars.
 */
package app.barbuilder;

import bars.DefaultBar;
import com.melsanex.platform.sdk.common.Tick;

public interface BarBuilder {
    DefaultBar[] build(Tick tick, DefaultBar last, BarContext ctx);
}
