/*
 * Creates a SupportResist drawing that is filled by default, with a fill from Util.getAlphaFill
 * applied to the color (240, 0, 0).
 */
package app.chart2;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.ui.draw.DrawableArea;

@SuppressWarnings({"rawtypes", "unchecked"})
public class FilledShape extends SupportResist {
    public FilledShape(DrawableArea ctx) {
        super(ctx);
        getSettings().setFilled(true);
        getSettings().setFillColor(Util.getAlphaFill(UIUtil.getColor(240, 0, 0)));
    }
}
