package app.drawing;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$DisjointWedgeType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

/**
 * A wedge drawn as two separate lines, each from its origin to its end point: an angle, or a
 * wedge with a flat top or bottom line.
 */
public class DisjointWedge extends ComponentModel
{
  public DisjointWedge()
  {
  }

  public DisjointWedge(LinkedPosition origin1, LinkedPosition origin2, LinkedPosition end1, LinkedPosition end2, Enums$DisjointWedgeType type)
  {
    setCoordinate(Enums$Coordinate.ORIGIN1, origin1);
    setCoordinate(Enums$Coordinate.ORIGIN2, origin2);
    setCoordinate(Enums$Coordinate.END_POINT1, end1);
    setCoordinate(Enums$Coordinate.END_POINT2, end2);
    setWedgeType(type);
  }

  /** The wedge with its width constrained (the origins and the end points kept at one time each) or not */
  public DisjointWedge(LinkedPosition origin1, LinkedPosition origin2, LinkedPosition end1, LinkedPosition end2, Enums$DisjointWedgeType type, boolean constrainWidth)
  {
    this(origin1, origin2, end1, end2, type);
    setConstrainWidth(constrainWidth);
  }

  @Override
  public String getType()
  {
    return "disjointWedge";
  }

  @Override
  public Figure createFigure(DrawableArea area)
  {
    return new app.chart2.DisjointWedge(this, (Graph)area);
  }

  public Enums$DisjointWedgeType getWedgeType()
  {
    Object t = get("wedgeType");
    return t instanceof Enums$DisjointWedgeType ? (Enums$DisjointWedgeType)t : Enums$DisjointWedgeType.ANGLE;
  }

  public void setWedgeType(Enums$DisjointWedgeType type)
  {
    set("wedgeType", type == null ? Enums$DisjointWedgeType.ANGLE : type);
  }

  /** Keeps the two lines the same width apart when a point is dragged. */
  public boolean isConstrainWidth()
  {
    return is("constrainWidth");
  }

  public void setConstrainWidth(boolean b)
  {
    set("constrainWidth", b);
  }

  /** Draws the line midway between the two. */
  public boolean isShowMidline()
  {
    return is("showMidline");
  }

  public void setShowMidline(boolean b)
  {
    set("showMidline", b);
  }

  /** The area between the two lines is filled. */
  public boolean isShowFill()
  {
    return isFilled();
  }

  @Override
  public DisjointWedge clone()
  {
    return (DisjointWedge)super.clone();
  }
}
