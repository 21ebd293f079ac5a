package app.drawing;

import app.chart2.BraceZoneDrawing;

import com.melsanex.common.Enums.Orientation;
import com.melsanex.platform.common.Enums$BraceType;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$ZoneLabelType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

/**
 * A price zone marked with a brace: the zone runs from its top left to its bottom right corner,
 * the brace's handle sets where it points, and the zone is labelled with its type (support,
 * resistance...).
 */
public class ZoneLabelFigure extends ComponentModel
{
  public ZoneLabelFigure()
  {
  }

  public ZoneLabelFigure(LinkedPosition topLeft, LinkedPosition bottomRight, LinkedPosition handle, Enums$BraceType braceType)
  {
    setCoordinate(Enums$Coordinate.TOP_LEFT, topLeft);
    setCoordinate(Enums$Coordinate.BOTTOM_RIGHT, bottomRight);
    setCoordinate(Enums$Coordinate.HANDLE, handle);
    setBraceType(braceType);
  }

  @Override
  public String getType()
  {
    return "zoneLabel";
  }

  @Override
  public Figure createFigure(DrawableArea area)
  {
    return new BraceZoneDrawing(this, (Graph)area);
  }

  public Enums$ZoneLabelType getZoneType()
  {
    Object t = get("zoneType");
    return t instanceof Enums$ZoneLabelType ? (Enums$ZoneLabelType)t : Enums$ZoneLabelType.SUPPORT;
  }

  public void setZoneType(Enums$ZoneLabelType type)
  {
    set("zoneType", type);
  }

  public Enums$BraceType getBraceType()
  {
    Object t = get("braceType");
    return t instanceof Enums$BraceType ? (Enums$BraceType)t : Enums$BraceType.CURLY;
  }

  public void setBraceType(Enums$BraceType type)
  {
    set("braceType", type);
  }

  /** The side the brace is drawn on. */
  public Orientation getOrientation()
  {
    Object o = get("orientation");
    return o instanceof Orientation ? (Orientation)o : Orientation.RIGHT;
  }

  public void setOrientation(Orientation orientation)
  {
    set("orientation", orientation);
  }

  public void setColor(java.awt.Color c)
  {
    setLineColor(c);
  }

  @Override
  public ZoneLabelFigure clone()
  {
    return (ZoneLabelFigure)super.clone();
  }
}
