/*
 * Sets up a square marker in the given drawing area with a fixed medium-orchid fill and the bar
 * theme's marker line as its outline.
 */
package markers;

import com.melsanex.common.ColorConstants;
import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * Custom marker that renders a square marker.
 *
 */
public class SquareMarker extends MarkerComponent
{
    public SquareMarker(DrawableArea parentArea)
    {
        super(parentArea);
        getMarkerSettings().setType(Enums$MarkerType.SQUARE);
        // A constant, so this fill stays the same whatever the bar theme holds.
        getMarkerSettings().setFillColor(ColorConstants.MEDIUM_ORCHID);
        getMarkerSettings().setLineColor(this.getBarTheme().getMarkerLine());
    }
}
