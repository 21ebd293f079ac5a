/*
 * Sets up a ratio grid so that only its cross grid shows, with ratio fills and the main grid
 * turned off. The two constructors that build or receive a model apply the same three settings;
 * the area-only one delegates with corners (0, 0) and (200, 200), converted to coordinates by the
 * graph.
 */
package app.chart2;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.RatioGrid;

import java.awt.geom.Point2D;

/**
 * A ratio grid drawn with only its cross lines.
 */
public class SegmentDrawing extends RatioGrid {

  public SegmentDrawing(DrawableArea area) {
    this((Graph)area, new Point2D.Double(0, 0), new Point2D.Double(200, 200));
  }
  
  public SegmentDrawing(app.drawing.RatioGrid bg, Graph g) {
    super(bg, g);
    getDataModel().setFillRatios(false);
    getDataModel().setShowGrid(false);
    getDataModel().setShowCrossGrid(true);
  }
  
  public SegmentDrawing(Graph g, Point2D p1, Point2D p2) {
    super(new app.drawing.RatioGrid(g.toCoordinate(p1), g.toCoordinate(p2), false), g);
    getDataModel().setFillRatios(false);
    getDataModel().setShowGrid(false);
    getDataModel().setShowCrossGrid(true);
  }

}
