package app.studies.presets;

import app.chart2.BaseLineTool;

import com.melsanex.platform.common.Enums$RatioComponent;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class TrendLineVariantPreset extends BaseLineTool {
  public TrendLineVariantPreset(DrawableArea area) {
    // Sample drawing from (0,150) to (150,0); the area must be a Graph.
    this((Graph)area, new Point2D.Double(0, 150), new Point2D.Double(150, 0));
  }
  public TrendLineVariantPreset(Graph graph, Point2D p1, Point2D p2) {
    super(graph, p1, p2);
    // The fan rays and mid lines on, labels off.
    getLineSettings().setFan(true);
    getLineSettings().setShowMidLines(true);
    getLineSettings().setShowLabels(false);
  }

  /** The ratio component whose default preset styles this tool when it is drawn */
  public Enums$RatioComponent getRatioType() { return Enums$RatioComponent.FIB_FAN; }
}
