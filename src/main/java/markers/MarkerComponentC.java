/*
 * Makes a marker through the superclass constructor, then sets the model's marker type to C.
 */
package markers;

import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;

public class MarkerComponentC extends DomStudy
{
  public MarkerComponentC(DrawableArea parent)
  {
    super(parent);
    getMarkerSettings().setMarkerType(Enums$MarkerType.C);
  }
}
