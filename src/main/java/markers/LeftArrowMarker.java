/*
 * Sets up an arrow marker that points left, with the theme's BLUE as its fill and the bar theme's
 * marker line as its outline, then applies the basic-components feature.
 */
package markers;

import com.melsanex.common.Enums.Orientation;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * Custom marker that renders a left arrow marker.
 *
 */
public class LeftArrowMarker extends MarkerComponent
{
    public LeftArrowMarker(DrawableArea parentArea)
    {
        super(parentArea);
        getMarkerSettings().setType(Enums$MarkerType.ARROW);
        getMarkerSettings().setOrientation(Orientation.LEFT);
        // Comes from getTheme(), not getBarTheme(); the right arrow reads the same BLUE, so both
        // sideways arrows share one fill.
        getMarkerSettings().setFillColor(getTheme().BLUE);
        getMarkerSettings().setLineColor(this.getBarTheme().getMarkerLine());
        applyFeature(Enums$Feature.BASIC_COMPONENTS);
    }
}
