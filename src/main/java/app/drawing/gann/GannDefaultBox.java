/*
 * A line tool with its box and Gann flags set; the one-argument constructor spans screen points
 * (50, 200) to (200, 50) and casts the area to Graph, so a non-Graph area throws.
 */
package app.drawing.gann;

import app.chart2.BaseLineTool;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class GannDefaultBox extends BaseLineTool {
  public GannDefaultBox(DrawableArea area) {
    this((Graph)area, new Point2D.Double(50, 200), new Point2D.Double(200, 50));
  }

  public GannDefaultBox(Graph graph, Point2D pt0, Point2D pt1) {
    super(graph, pt0, pt1);
    getLineSettings().setBoxMode(true);
    getLineSettings().setGannMode(true);
  }
}
