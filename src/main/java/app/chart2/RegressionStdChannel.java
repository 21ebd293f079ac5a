/*
 * Creates a CHANNEL_STD regression component anchored at (0, 100) and (100, 0) through the Graph's
 * toPoint.
 */
package app.chart2;

import app.drawing.RegressionSettings;

import com.melsanex.platform.common.Enums$RegressionType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RegressionStdChannel extends ComponentContext {
    public RegressionStdChannel(DrawableArea ctx) {
        super(new RegressionSettings(
            ((Graph)ctx).toPoint(0, 100),
            ((Graph)ctx).toPoint(100, 0),
            Enums$RegressionType.CHANNEL_STD
        ), (Graph)ctx);
        // The standard-deviation multiplier is set after construction, replacing whatever the
        // settings held.
        getRegressionSettings().setStdDev(1.281552);
    }
}
