package app.drawing;

import app.chart2.BaseLineTool;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$LineType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

/**
 * A straight line drawn between a start and an end position: a trend line, or a horizontal or
 * vertical line. It may be extended to the left and right edges of the chart, or from its start
 * through its end as a ray.
 */
public class LineDrawing extends ComponentModel
{
  public LineDrawing()
  {
  }

  public LineDrawing(LinkedPosition start, LinkedPosition end, Enums$LineType type)
  {
    setCoordinate(Enums$Coordinate.START, start);
    setCoordinate(Enums$Coordinate.END, end);
    setLineType(type);
  }

  @Override
  public String getType()
  {
    return "line";
  }

  @Override
  public Figure createFigure(DrawableArea area)
  {
    return new BaseLineTool(this, (Graph)area);
  }

  public LinkedPosition getStart()
  {
    return getCoordinate(Enums$Coordinate.START);
  }

  public LinkedPosition getEnd()
  {
    return getCoordinate(Enums$Coordinate.END);
  }

  public Enums$LineType getLineType()
  {
    Object t = get("lineType");
    if (t instanceof Enums$LineType) return (Enums$LineType)t;
    if (t instanceof String) return Enums$LineType.valueOf((String)t);
    return Enums$LineType.TREND;
  }

  public void setLineType(Enums$LineType type)
  {
    set("lineType", type == null ? Enums$LineType.TREND : type);
  }

  public boolean isHorizontal()
  {
    return getLineType() == Enums$LineType.HORIZONTAL;
  }

  public boolean isVertical()
  {
    return getLineType() == Enums$LineType.VERTICAL;
  }

  public void setHorizontal(boolean b)
  {
    setLineType(b ? Enums$LineType.HORIZONTAL : Enums$LineType.TREND);
  }

  /** A ray runs from the start through the end to the edge of the chart. */
  public boolean isRay()
  {
    return is("ray");
  }

  public void setRay(boolean ray)
  {
    set("ray", ray);
  }

  public boolean isExtendRight()
  {
    return isExtended();
  }

  public void setExtendRight(boolean b)
  {
    setExtended(b);
  }

  public boolean isExtendLeft()
  {
    return isExtendLeft2();
  }

  @Override
  public LineDrawing clone()
  {
    return (LineDrawing)super.clone();
  }
}
