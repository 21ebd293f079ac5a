/*
 * Paints the zoom selection as a filled band with dashed lines on its left and right edges, using
 * the zoom fill and line colors of the chart panel's theme.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.ui.draw.AbstractDrawable;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

public class ZoomRectangle extends AbstractDrawable
{
  public ZoomRectangle(Graph graph) { super(graph); }

  @Override
  public void paintZoom(Graphics2D g) {
    Rectangle2D bounds = getBounds();
    int x = (int)bounds.getX();
    int y = (int)bounds.getY();
    int maxX = (int)bounds.getMaxX();
    int maxY = (int)bounds.getMaxY();
    int width = (int)bounds.getWidth();
    int height = (int)bounds.getHeight();
    ChartTheme theme = ((Graph)getGraph()).getChartPanel().getTheme();
    g.setPaint(theme.ZOOM_FILL);
    // The fill starts 1 pixel right of the left edge. No top or bottom lines are drawn, and
    // afterwards only the stroke is restored, not the paint.
    g.fillRect(x+1, y, width-1, height);
    BasicStroke s = LineStyles.DASH_LINE_1PT;
    Stroke prevStroke = g.getStroke();
    g.setStroke(s);
    g.setPaint(theme.ZOOM_LINE);
    g.drawLine(x, y, x, maxY);
    g.drawLine(maxX, y, maxX, maxY);
    g.setStroke(prevStroke);
   
  }
}
