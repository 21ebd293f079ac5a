/*
 * Creates a regression component of CHANNEL type anchored at chart coordinates (0, 100) and (100,
 * 0), mapped through toPoint; the cast requires ctx to be a Graph.
 */
package app.chart2;

import app.drawing.RegressionSettings;

import com.melsanex.platform.common.Enums$RegressionType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RegressionChannel2 extends ComponentContext {
    public RegressionChannel2(DrawableArea ctx) {
        super(new RegressionSettings(
            ((Graph)ctx).toPoint(0, 100),
            ((Graph)ctx).toPoint(100, 0),
            Enums$RegressionType.CHANNEL
        ), (Graph)ctx);
    }
}
