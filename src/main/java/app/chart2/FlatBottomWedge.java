/*
 * Creates a DisjointWedge tool of type FLAT_BOTTOM. The DrawableArea constructor supplies four
 * fixed points and passes them to the Graph constructor, which maps each one through toResizePoint
 * and wraps all four, in order, in an app.drawing.DisjointWedge.
 */
package app.chart2;

import com.melsanex.platform.common.Enums$DisjointWedgeType;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

/**
 * Default Flat Bottom Wedge drawing tool
 */
public class FlatBottomWedge extends DisjointWedge {
  public FlatBottomWedge(DrawableArea comp) {
    // The cast throws ClassCastException if comp is not a Graph.
    this((Graph) comp,
        new Point2D.Double(0, 70),
        new Point2D.Double(200, 0),
        new Point2D.Double(0, 150),
        new Point2D.Double(200, 150)
    );
  }

  public FlatBottomWedge(Graph chartFF, Point2D top1, Point2D top2, Point2D bot1, Point2D bot2) {
    super(new app.drawing.DisjointWedge(
        chartFF.toResizePoint(top1),
        chartFF.toResizePoint(top2),
        chartFF.toResizePoint(bot1),
        chartFF.toResizePoint(bot2),
        Enums$DisjointWedgeType.FLAT_BOTTOM
    ), chartFF);
  }
}
