/*
 * Ratio grid preset that hides labels after either superclass constructor runs.
 */
package app.studies.presets;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.RatioGrid;

import java.awt.geom.Point2D;

public class ExtendedLinePreset extends RatioGrid {
  public ExtendedLinePreset(DrawableArea area) {
    super(area);
    this.getModel().setShowLabels(false);
  }
  public ExtendedLinePreset(DrawableArea area, Point2D p1, Point2D p2) {
    // This form requires the area to be a Graph.
    super((Graph)area, p1, p2);
    this.getModel().setShowLabels(false);
  }
}
