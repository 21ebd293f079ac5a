/*
 * Draws a dashed vertical line through the chart at the x position of a session key time, which is
 * kept in a SessionLine data model. onPointsChanged builds the Line2D and narrow bounds that
 * drawOverlay and hitTestPoints then use; until it runs, nothing is drawn and nothing is hit. The
 * component cannot be resized, deleted or text-edited, shows the default cursor, and reports the
 * session key as both its first and last time.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A line displayed at the start of a session.
 */
public class SessionLine extends LineBasedComponent
{
  private java.awt.geom.Line2D line;

  /**
   * The area must be a Graph, or the cast throws ClassCastException.
   */
  public SessionLine(DrawableArea area, long sessKey) {
    this(new app.drawing.SessionLine(sessKey), (Graph)area);
  }

  public SessionLine(app.drawing.SessionLine dataModel, Graph graph) {
    super(dataModel, graph, null);
    setPadding(1, 1, 1, 1);
  }

  @Override
  protected void onInit2() {}

  @Override
  protected void preInit() {}

  @Override
  public CursorProvider getHoverComponent(Point p) { return Enums$Cursor.DEFAULT; }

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
  public boolean hitTestPoints(double x, double y) {
    if (!getHitArea().contains(x, y)) return false;
    // The 6-pixel distance test lets a click near the thin line still hit it, but only inside the
    // hit area checked above; before onPointsChanged sets the line, nothing hits.
    if (line != null && GeometryUtil.distanceTo(x, y, line) < 6) return true;
    return false;
  }

  /**
   * Returns the vertical axis maximum, and getSpacing returns its minimum, so the component spans
   * the axis's whole value range.
   */
  @Override
  public double getOffset2() {
    return getGraph().getVerticalAxis().getMaxValue();
  }

  @Override
  public double getSpacing() {
    return getGraph().getVerticalAxis().getMinValue();
  }

  /**
   * First and last times are both the session key, so the line covers a single instant.
   */
  @Override
  public long getFirstTime() {
    return getDataModel().getSessionKey();
  }

  @Override
  public long getLastTime() {
    return getDataModel().getSessionKey();
  }

  @Override
  protected void drawOverlay(Graphics2D gc)
  {
    gc.setPaint(getTheme().LINE);
    gc.setStroke(LineStyles.DASH_LINE_2);
    if (line != null) gc.draw(line);
  }

  @Override
  public app.drawing.SessionLine getDataModel() { return (app.drawing.SessionLine)super.getDataModel(); }

  @Override
  public String toString()
  {
    if (getDataModel() == null) return super.toString();
    return "Session Line: " + CommonUtil.formatTime(getDataModel().getSessionKey());
  }

  @Override
  protected void onPointsChanged()
  {
    // x is read fresh from the graph on each call, so the line sits at the session time's current
    // screen position.
    int x = (int)getGraph().getXForTime(getDataModel().getSessionKey());
    Rectangle graphBounds = getGraph().getChartBounds();
    // The line starts at graphBounds.y on the y axis.
    line = new java.awt.geom.Line2D.Double(x, graphBounds.y, x, graphBounds.getMaxY());
    // Bounds are a 4-pixel strip centred on x that starts at y=0; for x=100 the strip spans 98 to
    // 102.
    setBounds(new Rectangle(x-2, 0, 4, graphBounds.height));
  }

  @Override
  public chart.style.DrawingSettings getData() {
    return getDataModel();
  }
}
