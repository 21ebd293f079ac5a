/*
 * Creates a BraceZoneDrawing from a curly-brace ZoneLabelFigure built on three chart points. It
 * then marks the figure's zone model as FRZ and colours it with the theme's red line and red
 * colour.
 */
package app.pricelabel;

import com.melsanex.platform.common.Enums$BraceType;
import com.melsanex.platform.common.Enums$ZoneLabelType;
import app.chart2.BraceZoneDrawing;

import app.drawing.ZoneLabelFigure;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

/**
 * Fresh Resistance Zone Drawing
 */
public class FreshResistanceZoneBrace extends BraceZoneDrawing {
  public FreshResistanceZoneBrace(DrawableArea comp) {
    // Each cast requires comp to be a Graph, or it throws ClassCastException.
    super(new ZoneLabelFigure(((Graph) comp).toPoint(0, 0), ((Graph) comp).toPoint(25, 100), ((Graph) comp).toPoint(100, 60), Enums$BraceType.CURLY), (Graph) comp);
    getZoneModel().setZoneType(Enums$ZoneLabelType.FRZ);
    getZoneModel().setLineColor(getTheme().RED_LINE);
    getZoneModel().setColor(getTheme().RED);
  }
}
