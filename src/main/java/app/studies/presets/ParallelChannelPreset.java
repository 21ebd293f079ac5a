/*
 * Quad preset over a four-point TimeRange model, with ratios and extended ratios shown and labels
 * hidden.
 */
package app.studies.presets;

import app.chart2.QuadBase;
import app.drawing.TimeRange;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class ParallelChannelPreset extends QuadBase {
  public ParallelChannelPreset(DrawableArea area) {
    // Default points (0,20), (100,20), (75,150) and (175,150), with extend off.
    this((Graph)area, new Point2D.Double(0, 20), new Point2D.Double(100, 20), new Point2D.Double(75, 150), new Point2D.Double(175, 150), false);
  }
  public ParallelChannelPreset(Graph graph, Point2D p1, Point2D p2, Point2D p3, Point2D p4, boolean extend) {
    super(new TimeRange(graph.toPosition(p1), graph.toPosition(p2), graph.toPosition(p3), graph.toPosition(p4), extend), graph);
    getToolSettings().setShowRatios(true);
    getToolSettings().setShowExtRatios(true);
    getToolSettings().setShowLabels(false);
  }
}
