package markers;

import com.melsanex.common.ColorConstants;
import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * Custom marker with a white fill and a black outline; base of the letter markers.
 *
 */
public class PlainMarker extends MarkerComponent
{
    /**
     * Subclasses call this first and then set only the marker type, keeping these colors.
     */
    public PlainMarker(DrawableArea parentArea)
    {
        super(parentArea);
        getMarkerSettings().setFillColor(ColorConstants.WHITE);
        // Black outline replaces the theme marker line used by the other markers.
        getMarkerSettings().setLineColor(ColorConstants.BLACK);
    }
}
