/*
 * Builds a free-form disjoint wedge from four pixel points, each converted to a chart coordinate
 * by the graph, with a preset layout when only a drawing area is given.
 */
package app.chart2;

import com.melsanex.platform.common.Enums$DisjointWedgeType;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class FreeFormWedge2 extends DisjointWedge {
  public FreeFormWedge2(DrawableArea area) {
    // The area must be a Graph, because the cast throws otherwise. The preset offsets the second
    // pair of points from the first, for example 30 versus 70 on the first edge.
    this((Graph)area, new Point2D.Double(0, 30), new Point2D.Double(200, 0), new Point2D.Double(50, 70), new Point2D.Double(225, 150));
  }

  public FreeFormWedge2(Graph g, Point2D p1, Point2D p2, Point2D p3, Point2D p4) {
    super(new app.drawing.DisjointWedge(g.toCoordinate(p1), g.toCoordinate(p2), g.toCoordinate(p3), g.toCoordinate(p4), Enums$DisjointWedgeType.FREE_FORM, false), g);
  }
}
