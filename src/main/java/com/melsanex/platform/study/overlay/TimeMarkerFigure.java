/*
 * Draws a vertical line at one time across the full chart height, with optional labels at its top
 * and bottom. isVisible decides whether the marker is shown at all. layout turns the time into an
 * x position and builds the line and both labels. draw paints what layout built and skips the
 * marker when it lies past the right edge.
 */
package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.draw.Figure;
import com.melsanex.platform.sdk.draw.Text;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Figure that draws a vertical time marker line with optional top and bottom labels.
 */
class TimeMarkerFigure extends Figure
{
  long time = 0;
  Line2D line = null;
  String bottomText = "", topText = "";
  PathInfo linePath = null;
  Font font = null;
  Text topLabel = null;
  Text bottomLabel = null;
  boolean showTopLabel = false;
  boolean showBottomLabel = false;

  TimeMarkerFigure(long time, String bottomText, PathInfo path, Font font, String topText, boolean showTopLabel, boolean showBottomLabel) {
    this.time = time;
    this.bottomText = bottomText;
    this.linePath = path;
    this.font = font;
    this.topText = topText;
    this.showTopLabel = showTopLabel;
    this.showBottomLabel = showBottomLabel;
  }

  @Override
  public boolean isVisible(DrawContext ctx) {
    DataSeries series = ctx.getDataContext().getDataSeries();
    // When the series shows the latest data, the marker counts as visible whatever its time;
    // otherwise the time must fall inside the visible range, ends included.
    if(series.isLatestData()) {
      return true;
    }
    long startTime = series.getVisibleStartTime();
    long endTime = series.getVisibleEndTime();
    return time >= startTime && time <= endTime;
  }

  @Override
  public void layout(DrawContext ctx) {
    // Only the x of the translated point is used, so the value argument 0 has no effect.
    Point2D pt = ctx.translate(time, 0);
    Rectangle bounds = ctx.getBounds();
    // Past the right edge no line is built, and draw returns early on the null line.
    if (pt.getX() > bounds.getMaxX()) {
      line = null;
      return;
    }
    line = new Line2D.Double(pt.getX(), bounds.y, pt.getX(), bounds.getMaxY());
    // Both labels are rebuilt on each layout; the top label sits 2 px below the top edge, and the
    // bottom label sits 2 px above the bottom edge after subtracting its own height.
    topLabel = new Text(topText, font, new Insets(0, 0, 0, 0), true);
    topLabel.setLocation(pt.getX(), bounds.getY()+2);
    bottomLabel = new Text(bottomText, font, new Insets(0, 0, 0, 0), true);
    bottomLabel.setLocation(pt.getX(), bounds.getMaxY()-bottomLabel.getHeight()-2);
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx) {
    // the marker lies beyond the right edge of the chart
    if (line == null) return;
    g.setStroke(linePath.getStroke());
    g.setColor(linePath.getColor());
    g.draw(line);
    // The show flags only decide what is drawn; layout builds both labels either way.
    if (showTopLabel) topLabel.draw(g);
    if (showBottomLabel) bottomLabel.draw(g);
  }
};
