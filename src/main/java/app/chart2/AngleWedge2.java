/*
 * Builds an angle-type disjoint wedge from four pixel points, each converted to a chart coordinate
 * by the graph, with a preset layout when only a drawing area is given.
 */
package app.chart2;

import com.melsanex.platform.common.Enums$DisjointWedgeType;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class AngleWedge2 extends DisjointWedge {
  public AngleWedge2(DrawableArea area) {
    // The drawing area must actually be a Graph, because the cast throws a ClassCastException
    // otherwise.
    this((Graph)area, new Point2D.Double(0, 50), new Point2D.Double(200, 0), new Point2D.Double(0, 100), new Point2D.Double(200, 150));
  }

  public AngleWedge2(Graph g, Point2D p1, Point2D p2, Point2D p3, Point2D p4) {
    super(new app.drawing.DisjointWedge(g.toCoordinate(p1), g.toCoordinate(p2), g.toCoordinate(p3), g.toCoordinate(p4), Enums$DisjointWedgeType.ANGLE), g);
  }
}
