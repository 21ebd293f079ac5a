/*
 * Builds a curly-brace zone-label figure from three fixed coordinates of the graph the area is
 * cast to, then marks the figure's zone model as a support zone.
 */
package app.chart2;

import com.melsanex.platform.common.Enums$BraceType;
import com.melsanex.platform.common.Enums$ZoneLabelType;
import app.drawing.ZoneLabelFigure;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class CurlyBrace extends BraceZoneDrawing
{
  public CurlyBrace(DrawableArea area)
  {
    super(new ZoneLabelFigure(((Graph)area).getCoordinate(0, 0), ((Graph)area).getCoordinate(25, 100), 
        ((Graph)area).getCoordinate(100, 60), Enums$BraceType.CURLY), (Graph)area);
    getZoneModel().setZoneType(Enums$ZoneLabelType.SUPPORT);
  }
}
