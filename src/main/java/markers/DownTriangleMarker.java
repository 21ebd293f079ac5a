/*
 * Sets up a triangle marker that points down, filled with the bar theme's down-marker colour, the
 * same fill the down arrow uses.
 */
package markers;

import com.melsanex.common.Enums.Orientation;
import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * Custom marker that renders a triangle.
 *
 */
public class DownTriangleMarker extends MarkerComponent
{
    public DownTriangleMarker(DrawableArea parentArea)
    {
        super(parentArea);
        getMarkerSettings().setType(Enums$MarkerType.TRIANGLE);
        // The up triangle uses the same TRIANGLE type, so only this orientation and the fill tell
        // the two apart.
        getMarkerSettings().setOrientation(Orientation.DOWN);
        getMarkerSettings().setFillColor(getBarTheme().getDownMarkerFill());
        getMarkerSettings().setLineColor(this.getBarTheme().getMarkerLine());
    }
}
