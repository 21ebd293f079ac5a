/*
 * Ratio grid that starts with ratio fill and grid display switched off. The two constructors that
 * call the base apply these settings after it returns; the area-only constructor uses the points
 * (0,0) and (200,200).
 */
package app.chart2;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.RatioGrid;

import java.awt.geom.Point2D;

/**
 * Two point ratio grid with ratio fill and grid turned off.
 */

public class TwoPointLine extends RatioGrid
{
   public TwoPointLine(DrawableArea graph)
   {
      this((Graph)graph, new Point2D.Double(0,0), new Point2D.Double(200,200));
   }

   public TwoPointLine(app.drawing.RatioGrid grid, Graph graph)
   {
      super(grid, graph);
      getSettings().setFillRatios(false);
      getSettings().setShowGrid(false);
   }

   public TwoPointLine(Graph graph, Point2D pnt1, Point2D pnt2)
   {
      // The screen points are converted to chart coordinates before the model is built.
      super(new app.drawing.RatioGrid(graph.pointToCoordinate(pnt1), graph.pointToCoordinate(pnt2), false), graph);
      getSettings().setFillRatios(false);
      getSettings().setShowGrid(false);
   }
}
