/*
 * Sets up a diamond marker in the given drawing area with a fixed khaki fill, while the outline
 * colour still follows the bar theme.
 */
package markers;

import com.melsanex.common.ColorConstants;
import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * Custom marker that renders a diamond marker.
 *
 */
public class DiamondMarker extends MarkerComponent
{
    public DiamondMarker(DrawableArea parentArea)
    {
        super(parentArea);
        getMarkerSettings().setType(Enums$MarkerType.DIAMOND);
        // A fixed constant, so this fill stays the same whatever the bar theme holds.
        getMarkerSettings().setFillColor(ColorConstants.KHAKI);
        getMarkerSettings().setLineColor(this.getBarTheme().getMarkerLine());
    }
}
