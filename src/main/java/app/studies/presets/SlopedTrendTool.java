package app.studies.presets;

import app.chart2.BaseLineTool;

import com.melsanex.platform.common.Enums$RatioComponent;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

/**
 * Line preset drawn with arcs and with the Gann ratio turned off.
 */
public class SlopedTrendTool extends BaseLineTool{

  public SlopedTrendTool(DrawableArea parent) {
    // The default line runs from (0,150) to (150,0), rising to the right on screen. The parent
    // must be a Graph.
    this((Graph)parent, new Point2D.Double(0, 150), new Point2D.Double(150, 0));
  }

  public SlopedTrendTool(Graph parent, Point2D start, Point2D end) {
    super(parent, start, end);
    getLineSettings().setArcs(true);
    getLineSettings().setGannRatio(false);
  }

  /** The ratio component whose default preset styles this tool when it is drawn */
  public Enums$RatioComponent getRatioType() { return Enums$RatioComponent.FIB_ARC; }
}
