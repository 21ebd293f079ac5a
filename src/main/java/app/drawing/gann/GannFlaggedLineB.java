/*
 * A line tool with speed-line and Gann flags set; the area constructor spans screen points (0,
 * 200) to (50, 0) and casts the area to Graph, so a non-Graph area throws.
 */
package app.drawing.gann;

import app.chart2.BaseLineTool;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class GannFlaggedLineB extends BaseLineTool {
  public GannFlaggedLineB(DrawableArea area) {
    this((Graph)area, new Point2D.Double(0, 200), new Point2D.Double(50, 0));
  }

  public GannFlaggedLineB(Graph graph, Point2D pt0, Point2D pt1) {
    super(graph, pt0, pt1);
    getLineSettings().setSpeedLine(true);
    getLineSettings().setGannMode(true);
  }
}
