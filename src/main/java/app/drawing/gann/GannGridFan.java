/*
 * A Gann figure whose model type is set to GRID and whose grid display is turned on at
 * construction.
 */
package app.drawing.gann;

import com.melsanex.platform.common.Enums$GannType;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;

public class GannGridFan extends GannFigure {
  public GannGridFan(DrawableArea area) {
    super(area);
    getGannModel().setGannType(Enums$GannType.GRID);
    setShowGrid(true);
  }
}
