/*
 * Sets up an octagon marker in the given drawing area with a fixed crimson fill and the bar
 * theme's marker line as its outline.
 */
package markers;

import com.melsanex.common.ColorConstants;
import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * Custom marker that renders an octagon marker.
 *
 */
public class OctagonMarker extends MarkerComponent
{
    public OctagonMarker(DrawableArea parentArea)
    {
        super(parentArea);
        getMarkerSettings().setType(Enums$MarkerType.OCTOGON);
        // A constant, so unlike the outline on the next line this fill does not follow the bar
        // theme.
        getMarkerSettings().setFillColor(ColorConstants.CRIMSON);
        getMarkerSettings().setLineColor(this.getBarTheme().getMarkerLine());
    }
}
