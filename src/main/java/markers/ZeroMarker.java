/*
 * Keeps PlainMarker's white fill and black outline, and adds only the ZERO marker type.
 */
package markers;

import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.ui.draw.DrawableArea;

// the Zero marker
public class ZeroMarker extends PlainMarker
{
    public ZeroMarker(DrawableArea parentArea)
    {
        super(parentArea);
        getMarkerSettings().setType(Enums$MarkerType.ZERO);
    }
}
