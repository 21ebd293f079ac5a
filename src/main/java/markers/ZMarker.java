/*
 * Keeps PlainMarker's white fill and black outline, and adds only the Z marker type.
 */
package markers;

import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.ui.draw.DrawableArea;

// the Z marker
public class ZMarker extends PlainMarker
{
    public ZMarker(DrawableArea parentArea)
    {
        super(parentArea);
        getMarkerSettings().setType(Enums$MarkerType.Z);
    }
}
