/*
 * Creates an upward square wedge figure from three pixel points converted to graph coordinates,
 * with an extra true flag. Defaults are (0,150), (225,0) and (50,0), and the area must be a Graph.
 */
package app.chart2;

import app.drawing.WedgeFigure;

import com.melsanex.platform.common.Enums$WedgeType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class UpWedgeSquare extends BaseFreeFormTool
{
  public UpWedgeSquare(DrawableArea area)
  {
    this((Graph)area, new Point2D.Double(0, 150), new Point2D.Double(225, 0), new Point2D.Double(50, 0));
  }
  
  public UpWedgeSquare(Graph graph, Point2D p1, Point2D p2, Point2D p3)
  {
    super(new WedgeFigure(graph.toCoordinate(p1), graph.toCoordinate(p2), graph.toCoordinate(p3), Enums$WedgeType.SQUARE, true), graph);
  }
}
