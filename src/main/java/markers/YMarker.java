/*
 * Keeps PlainMarker's white fill and black outline, and adds only the Y marker type.
 */
package markers;

import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.ui.draw.DrawableArea;

// the Y marker
public class YMarker extends PlainMarker
{
    public YMarker(DrawableArea parentArea)
    {
        super(parentArea);
        getMarkerSettings().setType(Enums$MarkerType.Y);
    }
}
