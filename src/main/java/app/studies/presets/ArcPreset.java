/*
 * Line tool preset that turns on half arcs and hides labels.
 */
package app.studies.presets;

import app.chart2.BaseLineTool;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class ArcPreset extends BaseLineTool {
  public ArcPreset(DrawableArea area) {
    // Default placement runs from screen point (0,150) to (150,0); the area must be a Graph.
    this((Graph)area, new Point2D.Double(0, 150), new Point2D.Double(150, 0));
  }
  public ArcPreset(Graph graph, Point2D p1, Point2D p2) {
    super(graph, p1, p2);
    getLineSettings().setHalfArcs(true);
    getLineSettings().setShowLabels(false);
  }
}
