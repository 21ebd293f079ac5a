/*
 * Sets up a triangle marker that points up, filled with the bar theme's up-marker colour to match
 * the up arrows but with no extra feature applied.
 */
package markers;

import com.melsanex.common.Enums.Orientation;
import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * Custom marker that renders a triangle.
 *
 */
public class UpTriangleMarker extends MarkerComponent
{
    public UpTriangleMarker(DrawableArea parentArea)
    {
        super(parentArea);
        getMarkerSettings().setType(Enums$MarkerType.TRIANGLE);
        // The same TRIANGLE type as the down triangle; only this orientation and the fill tell
        // them apart.
        getMarkerSettings().setOrientation(Orientation.UP);
        getMarkerSettings().setFillColor(getBarTheme().getUpMarkerFill());
        getMarkerSettings().setLineColor(this.getBarTheme().getMarkerLine());
    }
}
