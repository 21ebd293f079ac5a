/*
 * Draws a vertical line at a fixed time across the full chart height, with optional labels at its
 * top and bottom. layout computes the line and label positions from the time; draw and contains
 * use the stored line, and both skip it while it is null.
 */
package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.draw.Figure;
import com.melsanex.platform.sdk.draw.Text;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

class TimeMarker extends Figure {
  long time = 0;
  Line2D line = null;
  PathInfo style = null;
  Text topLabel = null, bottomLabel = null;
  boolean showTopLabel = false, showBottomLabel = false;

  TimeMarker(long time, String bottomLabel, PathInfo style, Font font, Color textColor, String topLabel, 
      boolean showTopLabel, boolean showBottomLabel) {
    this.time = time;
    this.style = style;
    this.showTopLabel = showTopLabel;
    this.showBottomLabel = showBottomLabel;
    this.topLabel = new Text(topLabel, font, new Insets(0, 0, 0, 0), true);
    this.bottomLabel = new Text(bottomLabel, font, new Insets(0, 0, 0, 0), true);
    this.topLabel.setTextColor(textColor);
    this.bottomLabel.setTextColor(textColor);
  }

  @Override
  public boolean isVisible(DrawContext ctx) {
    final DataSeries series = ctx.getDataContext().getDataSeries();
    // When the series shows its latest data the marker counts as visible whatever its time.
    if (series.isLatestData()) return true;
    final long start = series.getVisibleStartTime();
    final long end = series.getVisibleEndTime();
    // Both ends of the visible window are inclusive.
    return time >= start && time <= end;
  }

  @Override
  public boolean contains(double x, double y, DrawContext ctx) {
    if (!isVisible(ctx)) return false;
    if (line == null) return false;
    // A point within 6 pixels of the line counts as a hit.
    if (Util.distanceFromLine(x, y, line) < 6) return true;
    return false;
  }

  @Override
  public synchronized void layout(DrawContext ctx) {
    final Point2D p = ctx.translate(time, 0);
    final Rectangle bounds = ctx.getBounds();
    // A time to the right of the plot area clears the line, so draw and contains both skip the
    // marker.
    if (p.getX() > bounds.getMaxX()) {
      line = null;
      return;
    }
    line = new Line2D.Double(p.getX(), bounds.y, p.getX(), bounds.getMaxY());
    topLabel.setLocation(p.getX(), bounds.getY() + 2);
    // The top label sits 2 pixels below the top edge, and the bottom label ends 2 pixels above the
    // bottom edge.
    bottomLabel.setLocation(p.getX(), bounds.getMaxY() - bottomLabel.getHeight() - 2);
  }

  @Override
  public void draw(final Graphics2D g, DrawContext ctx) {
    Rectangle bounds = ctx.getBounds();
    // The x position is checked again against the bounds passed to draw.
    if (line != null && line.getX1() <= bounds.getMaxX()) {
      g.setStroke(style.getStroke());
      g.setColor(style.getColor());
      g.draw(line);
      if (showTopLabel) topLabel.draw(g);
      if (showBottomLabel) bottomLabel.draw(g);
    }
  }
}
