/*
 * Draws a dashed line joining two trade executions held in an ExecutionConnector. On deselection
 * it looks up the ExecutionFigure markers for those executions among the graph's secondary
 * figures. Each end comes from its marker when one is found, and otherwise from the connector's
 * stored START or END position. The result is then clipped to the chart and the bounds are set.
 * The component takes no interaction: it reports no hits, is not interactive, and cannot be
 * resized, deleted or text-edited.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$Feature;
import app.drawing.ExecutionConnector;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.databean.Execution;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Graphics2D;
import java.awt.Point;

/**
 * A line connecting two trade executions on a chart.
 */
public class TradeLine extends LineBasedComponent
{
  private java.awt.geom.Line2D line;
  /**
   * False makes drawOverlay use DASH_LINE_1; setDashed(true) switches it to DASH_LINE_2.
   */
  private boolean dashed = false;
  /**
   * Cached by linkMarkers; once both are set, later calls reuse them without scanning the figures
   * again.
   */
  private ExecutionFigure startMarker, endMarker;

  /**
   * The area must be a Graph, or the cast throws ClassCastException.
   */
  public TradeLine(DrawableArea area, Execution start, Execution end) {
    this(new ExecutionConnector(start, end), (Graph)area);
  }

  public TradeLine(ExecutionConnector dataModel, Graph graph) {
    super(dataModel, graph, Enums$Feature.TRADE);
    setPadding(1, 1, 1, 1);
  }

  @Override
  public CursorProvider getHoverComponent(Point p) { return Enums$Cursor.DEFAULT; }

  @Override
  public boolean isInteractive2() { return false; }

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
  public boolean hitTestPoints(double x, double y) { return false; }

  @Override
  protected void drawOverlay(Graphics2D gc)
  {
    gc.setPaint(getTheme().LINE);
    if (dashed) gc.setStroke(LineStyles.DASH_LINE_2);
    else gc.setStroke(LineStyles.DASH_LINE_1);
    if (line != null) gc.draw(line);
  }

  @Override
  synchronized public void onDeselected()
  {
    // Until the graph is ready, the previous line and bounds are kept.
    if (!getGraph().isReady()) return;
    LinkedPosition start, end;
    // The result is ignored because either end can still fall back to its stored position when its
    // marker is missing.
    linkMarkers();
    if (startMarker != null) start = startMarker.getCoordinates();
    else start = getDataModel().getPosition(Enums$Coordinate.START);
    if (endMarker != null) end = endMarker.getCoordinates();
    else end = getDataModel().getPosition(Enums$Coordinate.END);
    // clipToChart may return null, leaving no line to draw; the check below then skips the bounds
    // update.
    line = clipToChart(start.resolve(getGraph()), end.resolve(getGraph()));
    updated = true;

    if (line == null) return;
    setBounds(CommonUtil.expandBounds(line.getBounds(), 2));
    updated = true;
  }

  public ExecutionFigure getStartMarker() { return startMarker; }
  public ExecutionFigure getEndMarker() { return endMarker; }
  /** Render with the alternate dash stroke */
  public void setDashed(boolean b) { dashed = b; }

  private boolean linkMarkers()
  {
    // With only one marker cached, the figures are scanned again, and a later match may replace
    // the cached one.
    if (startMarker != null && endMarker != null) return true;
    for(Figure fig : (java.util.List<Figure>)getGraph().getSecondaryFigures()) {
      if (!(fig instanceof ExecutionFigure)) continue;
      ExecutionFigure marker = (ExecutionFigure)fig;
      // Destroyed markers are skipped, so a removed figure never supplies coordinates.
      if (marker.isDestroyed()) continue;
      // Executions are matched by reference, so only the connector's own Execution instances
      // match. Because of the else-if, a marker that matches the start execution is never also
      // taken as the end.
      if (marker.getExecution() == getDataModel().getStartExecution()) startMarker = marker;
      else if (marker.getExecution() == getDataModel().getEndExecution()) endMarker = marker;
    }
    return startMarker != null && endMarker != null;
  }

  @Override
  public ExecutionConnector getDataModel() { return (ExecutionConnector)super.getDataModel(); }

  @Override
  public chart.style.DrawingSettings getData() {
    return getDataModel();
  }
}
