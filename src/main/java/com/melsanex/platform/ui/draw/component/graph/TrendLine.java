/*
 * Draws a solid straight line between two points that a SimpleLine data model keeps as chart
 * positions rather than pixels. The constructor and setters convert screen points with
 * Graph.toPosition. onDeselected resolves both positions back to points, builds the Line2D and
 * sets the bounds to its box, which drawOverlay then paints. The line is never hit-tested, cannot
 * be resized or deleted, is always removable, and reports times from 0 to Long.MAX_VALUE so it
 * spans every time.
 */
package com.melsanex.platform.ui.draw.component.graph;

import app.drawing.SimpleLine;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.ui.draw.CloneableBase;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * A straight line between two positions.
 */
public class TrendLine extends LineBasedComponent
{
  private java.awt.geom.Line2D line;

  /**
   * The area must be a Graph; both points are converted to positions before the model is built.
   */
  public TrendLine(DrawableArea area, Point2D start, Point2D end) {
    this(new SimpleLine(((Graph)area).toPosition(start), ((Graph)area).toPosition(end)), (Graph)area);
  }

  public TrendLine(SimpleLine dataModel, Graph graph) {
    super(dataModel, graph, null);
    setPadding(1, 1, 1, 1);
  }

  @Override
  public boolean isResizable() { return false; }

  @Override
  public boolean isDeletable() { return false; }

  @Override
  public boolean canResize() { return false; }

  @Override
  public boolean isTextEditable() { return false; }

  @Override
  public boolean isSizable() { return false; }


  @Override
  public boolean hitTestPoints(double x, double y)
  {
    return false;
  }

  @Override
  public boolean isRemovable(CloneableBase source) { return true; }

  /**
   * 0 here and Long.MAX_VALUE below make the line cover every time, rather than the span of its
   * two ends.
   */
  @Override
  public long getFirstTime() {
    return 0;
  }

  @Override
  public long getLastTime() {
    return Long.MAX_VALUE;
  }

  public Point2D getStartPoint() {
    return getDataModel().getStart().resolve(getGraph());
  }

  /**
   * Moves the line's start to p, converted to a chart position.
   */
  public void setStart(Point2D p) {
    getDataModel().setStart(getGraph().toPosition(p));
  }

  public Point2D getEndPoint() {
    return getDataModel().getEnd().resolve(getGraph());
  }

  /**
   * Does nothing if either the model or the graph is null.
   */
  public void setEndPoint(Point2D end)
  {
    if (getDataModel() == null || getGraph() == null) return;
    getDataModel().setEnd(getGraph().toPosition(end));
  }

  @Override
  protected void drawOverlay(Graphics2D gc)
  {
    // Nothing is drawn until onDeselected has built the line.
    if (line == null) return;
    gc.setPaint(getTheme().LINE);
    gc.setStroke(LineStyles.SOLID_LINE);
    gc.draw(line);
  }

  @Override
  synchronized public void onDeselected()
  {
    // When the graph is missing or not ready, the previous line is kept.
    if (getGraph() == null || !getGraph().isReady()) return;
    line = new java.awt.geom.Line2D.Double(
        getDataModel().getStart().resolve(getGraph()),
        getDataModel().getEnd().resolve(getGraph()));
    // Unlike TradeLine, the bounds are the line's box with no extra margin.
    setBounds(line.getBounds());
    updated = true;
  }

  @Override
  public SimpleLine getDataModel() { return (SimpleLine)super.getDataModel(); }

  @Override
  public chart.style.DrawingSettings getData() {
    return getDataModel();
  }
}
