/*
 * A line tool with ray, Gann and extend-right flags plus extended lines; the area constructor
 * spans screen points (0, 150) to (150, 0), casting the area to Graph.
 */
package app.drawing.gann;

import app.chart2.BaseLineTool;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class GannFlaggedLineC extends BaseLineTool {
  public GannFlaggedLineC(DrawableArea area) {
    this((Graph)area, new Point2D.Double(0, 150), new Point2D.Double(150, 0));
  }

  public GannFlaggedLineC(Graph graph, Point2D pt0, Point2D pt1) {
    super(graph, pt0, pt1);
    getLineSettings().setRayMode(true);
    getLineSettings().setGannMode(true);
    getLineSettings().setExtendRight(true);
    setExtendedLines(true);
  }
}
