/*
 * Builds an ANGLE wedge from three screen points, which are converted to chart coordinates and
 * handed with the graph to the free-form tool base.
 */
package app.chart2;

import com.melsanex.platform.common.Enums$WedgeType;
import app.drawing.WedgeFigure;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class AngleWedge extends BaseFreeFormTool
{
  /**
   * Starts from fixed default points; the area must be a Graph or the cast throws.
   */
  public AngleWedge(DrawableArea area)
  {
    this((Graph)area, new Point2D.Double(0, 260), new Point2D.Double(225, 320), new Point2D.Double(225, 200));
  }

  public AngleWedge(Graph graph, Point2D p1, Point2D p2, Point2D p3)
  {
    super(new WedgeFigure(graph.toCoordinate(p1), graph.toCoordinate(p2), graph.toCoordinate(p3), Enums$WedgeType.ANGLE), graph);
  }
}
