/*
 * A line tool with angle-line and Gann flags set; the area constructor spans screen points (0,
 * 150) to (150, 0) and casts the area to Graph, so a non-Graph area throws.
 */
package app.drawing.gann;

import app.chart2.BaseLineTool;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class GannFlaggedLineA extends BaseLineTool {
  public GannFlaggedLineA(DrawableArea area) {
    this((Graph)area, new Point2D.Double(0, 150), new Point2D.Double(150, 0));
  }

  public GannFlaggedLineA(Graph graph, Point2D pt0, Point2D pt1) {
    super(graph, pt0, pt1);
    getLineSettings().setAngleLine(true);
    getLineSettings().setGannMode(true);
  }
}
