package app.draw.tools;

import app.bars2.BaseBar;
import app.chart.tools.MultiPointTool;
import app.chart3.PriceGraph;
import app.drawing.GraphModel;
import app.drawing.VolumeProfileSettings;

import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.graph.RangeValueLabel;

import java.awt.geom.Point2D;

import javafx.scene.input.MouseEvent;

/**
 * A tool that makes a profile over a range of bars of the price graph: the user drags over the
 * bars (or clicks the first and the last bar) and the subclass makes the profile's settings for
 * the range. While the range is placed its bars and prices are shown; a range that reaches the
 * last bar follows the live data.
 */
public abstract class AbstractBarRangeTool extends MultiPointTool
{
  private RangeValueLabel pendingRange;

  public AbstractBarRangeTool(CompositeGraph graph)
  {
    super(graph);
  }

  /** The settings of the profile over the range from p1 to p2 */
  protected abstract VolumeProfileSettings createRange(LinkedPosition p1, LinkedPosition p2);

  @Override
  public void onMouseClickRaw(MouseEvent e)
  {
    if (!isOverChartElement(e) && getPanelAt(e) instanceof PriceGraph && !draggingFlag) {
      PriceGraph panel = (PriceGraph)getPanelAt(e);
      BaseBar bar = panel.getBarAt((int)e.getX());
      if (bar == null) {
        super.onMouseClickRaw(e);
        return;
      }
      draggingFlag = true;
      startRange(panel, bar);
    }
    else super.onMouseClickRaw(e);
  }

  @Override
  public void onMouseDrag(MouseEvent e)
  {
    if (pendingRange == null) super.onMouseDrag(e);
    else updateEnd(e.getX());
  }

  @Override
  public void onMouseDragEnd(MouseEvent e)
  {
    if (pendingRange == null) {
      super.onMouseDragEnd(e);
      return;
    }
    updateEnd(e.getX());
    commitRange(chart.getMainGraph());
  }

  @Override
  protected void onPointPlaced(Graph graph, Point2D p)
  {
    if (!(graph instanceof PriceGraph)) return;
    PriceGraph panel = (PriceGraph)graph;
    BaseBar bar = panel.getBarAt((int)p.getX());
    if (clickCount == 0 && bar == null) return;
    clickCount++;
    if (clickCount == 1) startRange(panel, bar);
    else {
      clickCount = 0;
      updateEnd(p.getX());
      commitRange(chart.getMainGraph());
    }
  }

  @Override
  public void onMouseMove(MouseEvent e)
  {
    super.onMouseMove(e);
    if (clickCount == 1) updateEnd(e.getX());
  }

  @Override
  public void onDetach()
  {
    clearPending();
    super.onDetach();
  }

  @Override
  public void reset()
  {
    clearPending();
    super.reset();
  }

  private void startRange(PriceGraph panel, BaseBar bar)
  {
    clearPending();
    pendingRange = new RangeValueLabel(panel, bar.getStartTime());
    panel.addSecondaryFigure(pendingRange);
  }

  private void updateEnd(double x)
  {
    if (pendingRange == null || pendingRange.isDestroyed()) return;
    PriceGraph graph = chart.getMainGraph();
    BaseBar bar = graph.getBarAt((int)x);
    pendingRange.setEndTime(bar != null ? bar.getStartTime() : graph.toTime(x));
    pendingRange.refreshBounds();
    graph.repaint();
  }

  /** Makes the profile over the range placed so far and adds it to the graph */
  private void commitRange(PriceGraph graph)
  {
    if (pendingRange == null || pendingRange.isDestroyed() || graph.getLastBar() == null) {
      clearPending();
      finish();
      return;
    }
    long start = Math.min(pendingRange.getStartTime2(), pendingRange.getEndTime());
    long end = Math.max(pendingRange.getStartTime2(), pendingRange.getEndTime());
    boolean live = false;
    // A range reaching past the last bar ends at it and follows the live data
    if (end >= graph.getLastBar().getStartTime()) {
      end = graph.getLastBar().getStartTime();
      live = true;
    }
    double mid = (graph.getValueRange().getMaxValue() + graph.getValueRange().getMinValue()) / 2.0;
    VolumeProfileSettings model = createRange(new LinkedPosition(start, mid), new LinkedPosition(end, mid));
    model.setSrcId(getLabel());
    model.setLiveData(live);
    // as the first release of a new profile sets them (VolumeProfileBase.onMouseRelease): the tick
    // interval of its range, and the bars read on a chart of time bars
    model.adjustTickInterval(graph, start, end);
    if (!ServiceManager.isTickBased(graph.getBarSize())) model.set("useBars", true);
    clearPending();
    GraphModel gm = graph.getGraphModel();
    if (gm != null) {
      gm.addComponent(model);
      Figure f = graph.getFigureById(model.getId());
      if (f != null) graph.selectFigure(f, false);
    }
    graph.refresh();
    finish();
  }

  private void clearPending()
  {
    if (pendingRange != null) {
      if (pendingRange.getArea() != null) pendingRange.getArea().deleteFigure(pendingRange);
      pendingRange.destroy();
      pendingRange = null;
    }
    draggingFlag = false;
  }
}
