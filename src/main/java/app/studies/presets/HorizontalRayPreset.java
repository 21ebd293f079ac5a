/*
 * Angle wedge preset with labels hidden and arcs shown, set the same way by both constructors.
 */
package app.studies.presets;

import app.chart2.AngleWedge;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class HorizontalRayPreset extends AngleWedge {
  public HorizontalRayPreset(DrawableArea area) {
    super(area);
    this.getToolSettings().setShowLabels(false);
    this.getToolSettings().setArcs(true);
  }
  public HorizontalRayPreset(Graph graph, Point2D p1, Point2D p2, Point2D p3) {
    super(graph, p1, p2, p3);
    this.getToolSettings().setShowLabels(false);
    this.getToolSettings().setArcs(true);
  }
}
