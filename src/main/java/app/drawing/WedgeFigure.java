package app.drawing;

import app.chart2.BaseFreeFormTool;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$WedgeType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

/**
 * A wedge drawn from an apex (P1) through two points (P2, P3): an angle, a square or a free form
 * wedge, optionally filled; like the other ratio drawings it can show ratio levels (arcs, labels)
 * between its legs.
 */
public class WedgeFigure extends FibRatioSettings
{
  public WedgeFigure()
  {
  }

  public WedgeFigure(LinkedPosition p1, LinkedPosition p2, LinkedPosition p3, Enums$WedgeType type)
  {
    this(p1, p2, p3, type, false);
  }

  public WedgeFigure(LinkedPosition p1, LinkedPosition p2, LinkedPosition p3, Enums$WedgeType type, boolean fill)
  {
    setCoordinate(Enums$Coordinate.P1, p1);
    setCoordinate(Enums$Coordinate.P2, p2);
    setCoordinate(Enums$Coordinate.P3, p3);
    setWedgeType(type);
    setFilled(fill);
  }

  @Override
  public String getType()
  {
    return "wedge";
  }

  @Override
  public Figure createFigure(DrawableArea area)
  {
    return new BaseFreeFormTool(this, (Graph)area);
  }

  public Enums$WedgeType getWedgeType()
  {
    Object t = get("wedgeType");
    return t instanceof Enums$WedgeType ? (Enums$WedgeType)t : Enums$WedgeType.ANGLE;
  }

  public void setWedgeType(Enums$WedgeType type)
  {
    set("wedgeType", type == null ? Enums$WedgeType.ANGLE : type);
  }

  /** Shows the values (angle, prices) at the wedge's points */
  public void setShowValues(boolean b)
  {
    set("showValues", b);
  }

  @Override
  public WedgeFigure clone()
  {
    return (WedgeFigure)super.clone();
  }
}
