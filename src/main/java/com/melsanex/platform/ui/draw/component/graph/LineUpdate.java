/*
 * Draws a vertical line at a stored time across a graph's plot area. The time is kept in the
 * inherited value, refreshed from the settings by updateValue, and read back as a long by getTime
 * for bounds, drawing and getValue.
 */
package com.melsanex.platform.ui.draw.component.graph;

import app.drawing.CrossLine;
import app.drawing.Guide;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class LineUpdate extends ValueComponent
{

  public LineUpdate(Guide settings)
  {
    super(settings);
  }

  public LineUpdate(String drawTool, Color color, float width, float[] pattern)
  {
    super(drawTool, color, width, pattern);
  }

  @Override
  public void updateValue()
  { // Time is stored as the long value
    // Cross lines supply their time, and other guides supply their value.
    if (settings == null) return;
    if (settings instanceof  CrossLine) this.value = ((CrossLine) settings).getTime();
    else this.value = settings.getValue();
  }

  public Long getTime() {
    return CommonUtil.toLong(value);
  }

  @Override
  public Rectangle getBounds(Graph graph)
  {
    // A 4 pixel strip centred on the line's x that covers the plot height. With no plot bounds it
    // has zero height at y 0.
    if (graph == null || !graph.isInitialized()) return null;
    int x = (int)graph.timeToX(getTime());
    Rectangle rect = graph.getPlotBounds();
    int y = (rect == null) ? 0 : rect.y;
    int height = (rect == null) ? 0 : rect.y + rect.height;
    return new Rectangle(x - 2, y, 4, height - y);
  }

  @Override
  public void draw(Graphics2D g, Graph graph)
  {
    Guide settings = getSettings();
    if (settings == null || graph == null || graph.isDestroyed()) return;

    long time = getTime();
    // Times outside the graph's time range draw nothing.
    if (time < graph.getTimeRange().getStartTime() || time > graph.getTimeRange().getEndTime()) return;

    int x = CommonUtil.roundToInt(graph.timeToX(time));

    // The settings choose a color that contrasts with a dark or light theme.
    g.setColor(settings.getContrastColor(graph.getTheme().isDark()));
    g.setStroke(settings.getStroke());
    Rectangle r = graph.getPlotBounds();
    g.drawLine(x, r.y, x, r.y + r.height);
  }

  @Override
  public Object getValue() {
    return getTime();
  }
}
