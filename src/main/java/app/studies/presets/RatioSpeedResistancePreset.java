/*
 * Speed resistance preset restyled by the default ratio preset for its ratio component, with ratio
 * lines hidden.
 */
package app.studies.presets;

import com.melsanex.platform.databean.RatioPreset;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class RatioSpeedResistancePreset extends SpeedResistancePreset {
  public RatioSpeedResistancePreset(DrawableArea area) {
    this((Graph)area, new Point2D.Double(0, 200), new Point2D.Double(50, 0));
  }
  public RatioSpeedResistancePreset(Graph graph, Point2D p1, Point2D p2) {
    super(graph, p1, p2);
    // A missing default preset is skipped; hiding ratio lines comes after, so a preset cannot turn
    // them back on.
    RatioPreset preset = RatioPreset.getDefault(getLineSettings().getRatioComponent());
    if (preset != null) preset.apply(getLineSettings());
    getLineSettings().setShowRatioLines(false);
  }
}
