package app.draw.tools;

import app.chart.tools.MultiPointTool;
import app.drawing.Fork;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$ForkRatio;
import com.melsanex.platform.common.Enums$ForkType;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.geom.Point2D;

/**
 * Draws an Andrews pitchfork from three clicks: the origin (the handle of the fork), then the
 * two points its tines run through. The first two points are marked with their numbers until the
 * fork is done.
 */
public class ForkTool extends MultiPointTool
{
  private LinkedPosition p1;

  public ForkTool(CompositeGraph chart)
  {
    super(chart, Enums$Cursor.LINE_CURSOR);
  }

  @Override
  protected void onPointPlaced(Graph graph, Point2D p)
  {
    pointCount++;
    if (pointCount == 1) {
      placing = true;
      anchor = graph.toAnchorPoint(p);
      addLabel(graph, "1", p);
    }
    else if (pointCount == 2) {
      p1 = graph.toPosition(p);
      addLabel(graph, "2", p);
    }
    else {
      Fork fork = new Fork(anchor, p1, graph.toPosition(p), Enums$ForkType.ANDREWS, Enums$ForkRatio.NONE);
      Figure f = fork.createFigure(graph);
      registerComponent(f);
      graph.addFigure(f);
      graph.selectFigure(f, false);
      graph.refresh();
      p1 = null;
      anchor = null;
      cancel();
      finish();
    }
  }

  @Override
  public void reset()
  {
    super.reset();
    p1 = null;
  }
}
