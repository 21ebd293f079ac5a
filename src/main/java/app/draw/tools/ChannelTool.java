package app.draw.tools;

import app.chart.tools.MultiPointTool;
import app.chart2.ChannelComponent;
import app.drawing.ChannelFigure;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

/**
 * Draws a channel from three clicks: the two ends of its top line, then a point the parallel
 * bottom line runs through.
 */
public class ChannelTool extends MultiPointTool
{
  private Point2D start, end;

  public ChannelTool(CompositeGraph chart)
  {
    super(chart, Enums$Cursor.LINE_CURSOR);
  }

  @Override
  protected void onPointPlaced(Graph graph, Point2D p)
  {
    pointCount++;
    if (pointCount == 1) {
      placing = true;
      start = p;
      anchor = graph.toAnchorPoint(p);
      addLabel(graph, "1", p);
    }
    else if (pointCount == 2) {
      end = p;
      addLabel(graph, "2", p);
    }
    else {
      // The bottom line is the top line moved by the distance of the third point from it
      double dx = end.getX() - start.getX();
      double yOnTop = dx == 0 ? start.getY() : start.getY() + (p.getX() - start.getX()) * (end.getY() - start.getY()) / dx;
      double offset = p.getY() - yOnTop;
      ChannelFigure model = new ChannelFigure(graph.toPosition(start), graph.toPosition(end),
          graph.toPosition(start.getX(), start.getY() + offset), graph.toPosition(end.getX(), end.getY() + offset));
      ChannelComponent c = new ChannelComponent(model, graph);
      registerComponent(c);
      graph.addFigure(c);
      graph.selectFigure(c, false);
      graph.refresh();
      start = end = null;
      anchor = null;
      cancel();
      finish();
    }
  }

  @Override
  public void reset()
  {
    super.reset();
    start = end = null;
  }
}
