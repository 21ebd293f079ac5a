package app.studies.presets;

import app.chart2.BaseLineTool;

import com.melsanex.platform.common.Enums$RatioComponent;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class SpeedResistancePreset extends BaseLineTool {
  /**
   * Sample drawing from (0,200) to (50,0); the area must be a Graph.
   */
  public SpeedResistancePreset(DrawableArea area) {
    this((Graph)area, new Point2D.Double(0, 200), new Point2D.Double(50, 0));
  }
  public SpeedResistancePreset(Graph graph, Point2D p1, Point2D p2) {
    super(graph, p1, p2);
    // Extension levels on extended lines with labels off; subclasses build on these settings.
    getLineSettings().setExtension(true);
    getLineSettings().setExtended(true);
    getLineSettings().setShowLabels(false);
  }

  /** The ratio component whose default preset styles this tool when it is drawn */
  public Enums$RatioComponent getRatioType() { return Enums$RatioComponent.FIB_EXTENSION; }
}
