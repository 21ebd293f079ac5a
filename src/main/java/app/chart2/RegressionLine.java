/*
 * Creates a default regression component and then switches its settings to the LINE regression
 * type.
 */
package app.chart2;

import com.melsanex.platform.common.Enums$RegressionType;
import com.melsanex.platform.ui.draw.DrawableArea;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RegressionLine extends ComponentContext {
    public RegressionLine(DrawableArea ctx) {
        super(ctx);
        getRegressionSettings().setRegressionType(Enums$RegressionType.LINE);
    }
}
