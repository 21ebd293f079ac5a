/*
 * Creates a square wedge figure from three pixel points converted to graph coordinates. The
 * area-only constructor supplies the default points (0,300), (225,150) and (50,150), and the area
 * must be a Graph.
 */
package app.chart2;

import app.drawing.WedgeFigure;

import com.melsanex.platform.common.Enums$WedgeType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class DownWedgeSquare extends BaseFreeFormTool
{
  public DownWedgeSquare(DrawableArea area)
  {
    this((Graph)area, new Point2D.Double(0, 300), new Point2D.Double(225, 150), new Point2D.Double(50, 150));
  }
  
  public DownWedgeSquare(Graph graph, Point2D p1, Point2D p2, Point2D p3)
  {
    super(new WedgeFigure(graph.toCoordinate(p1), graph.toCoordinate(p2), graph.toCoordinate(p3), Enums$WedgeType.SQUARE), graph);
  }
}
