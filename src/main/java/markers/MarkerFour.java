/*
 * Plain marker whose settings get marker type FOUR after the base constructor runs.
 */
package markers;

import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.ui.draw.DrawableArea;

public class MarkerFour extends PlainMarker {
  public MarkerFour(DrawableArea g) {
    super(g);
    getMarkerSettings().setMarkerType(Enums$MarkerType.FOUR);
  }
}
