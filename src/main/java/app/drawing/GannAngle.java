package app.drawing;

import app.drawing.gann.CyclicDrawing;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.Point;

/**
 * A Gann angle: from its start, a line rising (or falling) x units of price for y units of time,
 * where the start and end positions set the size of one unit of each (the 1x1 line runs from the
 * start through the end).
 */
public class GannAngle extends ComponentModel
{
  public GannAngle()
  {
  }

  public GannAngle(LinkedPosition start, LinkedPosition end, Point priceTime, boolean extended)
  {
    setCoordinate(Enums$Coordinate.START, start);
    setCoordinate(Enums$Coordinate.END, end);
    setAngle(priceTime);
    setExtended(extended);
  }

  @Override
  public String getType()
  {
    return "gannAngle";
  }

  @Override
  public Figure createFigure(DrawableArea area)
  {
    return new CyclicDrawing(this, (Graph)area);
  }

  /** The angle as units of price (x) per units of time (y); 1x1 when not set. */
  public Point getAngle()
  {
    Object a = get("angle");
    return a instanceof Point ? (Point)a : new Point(1, 1);
  }

  public void setAngle(Point priceTime)
  {
    set("angle", priceTime == null ? new Point(1, 1) : priceTime);
  }

  /** Price units per time unit of the angle, e.g. 2 for 2x1 and 0.5 for 1x2. */
  public double getRatio()
  {
    Point p = getAngle();
    return p.y == 0 ? 1 : (double)p.x / p.y;
  }

  @Override
  public GannAngle clone()
  {
    return (GannAngle)super.clone();
  }
}
