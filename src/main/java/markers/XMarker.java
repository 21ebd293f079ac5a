/*
 * Keeps PlainMarker's white fill and black outline, and adds only the X marker type.
 */
package markers;

import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.ui.draw.DrawableArea;

// the X marker
public class XMarker extends PlainMarker
{
    public XMarker(DrawableArea parentArea)
    {
        super(parentArea);
        getMarkerSettings().setType(Enums$MarkerType.X);
    }
}
