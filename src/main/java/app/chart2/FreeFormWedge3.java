package app.chart2;

import com.melsanex.platform.common.Enums$WedgeType;
import app.drawing.WedgeFigure;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

/**
 * WedgeFigure Implementation
 */
public class FreeFormWedge3 extends BaseFreeFormTool {
  /**
   * FreeFormWedge constructor
   *
   * @param comp Chart graph
   */
  public FreeFormWedge3(DrawableArea comp) {
    // The three default points are given in screen units; comp must be a Graph or the cast throws.
    this((Graph) comp,
        new Point2D.Double(0, 240),
        new Point2D.Double(225, 280),
        new Point2D.Double(175, 180)
    );
  }

  /**
   * FreeFormWedge constructor
   *
   * @param f  Chart graph
   * @param p0 First point
   * @param p1 Second point
   * @param p2 Third point
   */
  public FreeFormWedge3(Graph f, Point2D p0, Point2D p1, Point2D p2) {
    // The points are converted in order p0, p1, p2, and the figure keeps that order.
    super(new WedgeFigure(
        f.toResizePoint(p0),
        f.toResizePoint(p1),
        f.toResizePoint(p2),
        // set the WedgeType
        Enums$WedgeType.FREE_FORM
    ), f);
  }
}
