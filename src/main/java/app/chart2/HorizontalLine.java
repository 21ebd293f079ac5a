/*
 * Creates a HORIZONTAL LineDrawing between two points in chart coordinates and passes it with the
 * graph to the line tool base.
 */
package app.chart2;

import com.melsanex.platform.common.Enums$LineType;
import app.drawing.LineDrawing;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class HorizontalLine extends BaseLineTool
{
  /**
   * Both default points get the same second argument, 50, so the starting segment is level; the
   * area must be a Graph.
   */
  public HorizontalLine(DrawableArea area)
  {
    super(new LineDrawing(((Graph)area).createCoordinate(50, 50), ((Graph)area).createCoordinate(150, 50), Enums$LineType.HORIZONTAL), (Graph)area);
  }

  public HorizontalLine(DrawableArea area, Point2D p1, Point2D p2)
  {
    super(new LineDrawing(((Graph)area).toCoordinate(p1), ((Graph)area).toCoordinate(p2), Enums$LineType.HORIZONTAL), (Graph)area);
  }
}
