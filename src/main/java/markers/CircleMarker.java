/*
 * Sets up a circle marker in the given drawing area, taking both its fill and its outline colour
 * from the bar theme once the base constructor has run.
 */
package markers;

import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.ui.draw.DrawableArea;

public class CircleMarker extends MarkerComponent
{
    public CircleMarker(DrawableArea parentArea)
    {
        super(parentArea);
        getMarkerSettings().setType(Enums$MarkerType.CIRCLE);
        getMarkerSettings().setFillColor(getBarTheme().getMarkerFill());
        getMarkerSettings().setLineColor(this.getBarTheme().getMarkerLine());
    }
}
