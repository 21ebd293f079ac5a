/*
 * Sets up an arrow marker that points up, with the bar theme's up-marker fill and marker line,
 * then applies the basic-components feature; every setting matches UpArrowMarker's constructor.
 */
package markers;

import com.melsanex.common.Enums.Orientation;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * Custom marker that renders a up arrow marker.
 *
 */
public class UpArrowBasicMarker extends MarkerComponent
{
    public UpArrowBasicMarker(DrawableArea parentArea)
    {
        super(parentArea);
        getMarkerSettings().setType(Enums$MarkerType.ARROW);
        getMarkerSettings().setOrientation(Orientation.UP);
        // The up triangle shares this up-marker fill, while the down markers use the separate
        // down-marker fill.
        getMarkerSettings().setFillColor(getBarTheme().getUpMarkerFill());
        getMarkerSettings().setLineColor(this.getBarTheme().getMarkerLine());
        applyFeature(Enums$Feature.BASIC_COMPONENTS);
    }
}
