/*
 * Creates a curly-brace zone drawing from three points at chart coordinates (0, 0), (25, 100) and
 * (100, 60), then sets the zone model's type to RESISTANCE.
 */
package app.chart2;

import app.drawing.ZoneLabelFigure;

import com.melsanex.platform.common.Enums$BraceType;
import com.melsanex.platform.common.Enums$ZoneLabelType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ResistanceZoneBrace extends BraceZoneDrawing {
    public ResistanceZoneBrace(DrawableArea ctx) {
        super(new ZoneLabelFigure(
            ((Graph)ctx).toPoint(0, 0),
            ((Graph)ctx).toPoint(25, 100),
            ((Graph)ctx).toPoint(100, 60),
            Enums$BraceType.CURLY
        ), (Graph)ctx);

        // The zone type can only be set once the superclass has taken the model, so it comes after
        // super.
        getZoneModel().setZoneType(Enums$ZoneLabelType.RESISTANCE);
    }
}
