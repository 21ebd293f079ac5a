/*
 * Base line tool preset with circles drawn and the Gann ratio off, created either between two
 * given points or between two fixed default points.
 */
package app.studies.presets;

import app.chart2.BaseLineTool;

import com.melsanex.platform.common.Enums$RatioComponent;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class ProjectionTool extends BaseLineTool{

  public ProjectionTool(DrawableArea parent) {
    // Defaults to the points (50,200) and (200,50); parent must be a Graph or the cast throws
    // ClassCastException.
    this((Graph)parent, new Point2D.Double(50, 200), new Point2D.Double(200, 50));
  }

  public ProjectionTool(Graph parent, Point2D start, Point2D end) {
    super(parent, start, end);
    getLineSettings().setCircles(true);
    getLineSettings().setGannRatio(false);
  }

  /** The ratio component whose default preset styles this tool when it is drawn */
  public Enums$RatioComponent getRatioType() { return Enums$RatioComponent.FIB_CIRCLE; }
}
