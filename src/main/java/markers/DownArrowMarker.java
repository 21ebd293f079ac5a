/*
 * Sets up an arrow marker that points down, using the bar theme's down-marker fill and shared
 * marker line, then applies the basic-components feature once every setting is in place.
 */
package markers;

import com.melsanex.common.Enums.Orientation;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * Custom marker that renders a down arrow marker.
 *
 */
public class DownArrowMarker extends MarkerComponent
{
    public DownArrowMarker(DrawableArea parentArea)
    {
        super(parentArea);
        getMarkerSettings().setType(Enums$MarkerType.ARROW);
        // ARROW alone gives no direction; this orientation is the only setting that separates it
        // from the up, left and right arrows.
        getMarkerSettings().setOrientation(Orientation.DOWN);
        getMarkerSettings().setFillColor(getBarTheme().getDownMarkerFill());
        getMarkerSettings().setLineColor(this.getBarTheme().getMarkerLine());
        applyFeature(Enums$Feature.BASIC_COMPONENTS);
    }
}
