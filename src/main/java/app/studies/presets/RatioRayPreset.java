/*
 * Ratio ray preset: the retracement line settings of ExtendedRayPreset, restyled by the default
 * ratio preset and with ratio lines hidden.
 */
package app.studies.presets;

import com.melsanex.platform.databean.RatioPreset;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class RatioRayPreset extends ExtendedRayPreset {
  public RatioRayPreset(DrawableArea area) {
    this((Graph)area, new Point2D.Double(0, 200), new Point2D.Double(50, 0));
  }
  public RatioRayPreset(Graph graph, Point2D p1, Point2D p2) {
    super(graph, p1, p2);
    // When no default preset exists for the ratio component the styling step is skipped; ratio
    // lines are hidden either way, after any preset.
    RatioPreset preset = RatioPreset.getDefault(getLineSettings().getRatioComponent());
    if (preset != null) preset.apply(getLineSettings());
    getLineSettings().setShowRatioLines(false);
  }
}
