/*
 * Fibonacci study preset over a four-point PriceRangeSettings, with right target width 125,
 * retracement on and labels hidden.
 */
package app.studies.presets;

import app.chart2.FibonacciStudy;
import app.drawing.PriceRangeSettings;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class FiveWaveFanPreset extends FibonacciStudy {
  public FiveWaveFanPreset(DrawableArea area) {
    // Default points (0,0), (0,175), (125,50) and (125,225), converted with toPosition.
    this((Graph)area, new Point2D.Double(0, 0), new Point2D.Double(0, 175), new Point2D.Double(125, 50), new Point2D.Double(125, 225));
  }
  public FiveWaveFanPreset(Graph graph, Point2D p1, Point2D p2, Point2D p3, Point2D p4) {
    super(new PriceRangeSettings(graph.toPosition(p1), graph.toPosition(p2), graph.toPosition(p3), graph.toPosition(p4), true), graph);
    getToolSettings().setTargetWidthRight(125);
    getToolSettings().setRetracement(true);
    getToolSettings().setShowLabels(false);
  }
}
