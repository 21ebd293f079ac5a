/*
 * Draws a price range between two times as a filled rectangle with top, middle and bottom lines
 * and H, M and L price labels. layout converts the times and prices to pixels, clips the lines to
 * the view and caches the resulting geometry in fields. draw and contains only read those cached
 * shapes, so they show nothing until layout has run. Every step first checks visibility, which
 * depends on whether the range's times overlap the data series.
 */
package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * A figure that draws a price range with top, middle and bottom lines and labels.
 */
public class RangeFigure extends Figure
{
  private long startTime;
  private long endTime;
  /**
   * layout sets this to the right end of the lines, and each label is right-aligned against it.
   */
  private int labelX;
  private double high, low;
  /**
   * These shapes are cached by layout and stay null until it runs; draw and contains skip any null
   * shape.
   */
  private Line2D topLine, middleLine, bottomLine;
  private Rectangle fillArea;

  /**
   * Constructs a figure that draws the high, middle and low lines of a range
   * between the given start and end times.
   */
  public RangeFigure(long startTime, long endTime, double high, double low)
  {
    this.high = high;
    this.low = low;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public void draw(Graphics2D gc, DrawContext ctx)
  {
    if (!isVisible(ctx)) return;
    // Each cached shape is read once into a local, so the fill, lines and labels of one pass all
    // use the same geometry.
    Line2D topLine = this.topLine;
    Line2D middleLine = this.middleLine;
    Line2D bottomLine = this.bottomLine;
    Rectangle fillArea = this.fillArea;
    ColorInfo colorInfo = ctx.getSettings().getColorInfo("fill");
    if (fillArea != null && colorInfo.isEnabled())
    {
      gc.setColor(colorInfo.getColor());
      gc.fill(fillArea);
    }
    PathInfo topPath = ctx.getSettings().getPath("topLine");
    PathInfo middlePath = ctx.getSettings().getPath("middleLine");
    PathInfo bottomPath = ctx.getSettings().getPath("bottomLine");
    // A line is drawn only if layout produced it and its path is enabled; when the figure is
    // selected, Util.getStroke decides the stroke instead.
    if (topLine != null && topPath.isEnabled())
    {
      gc.setColor(topPath.getColor());
      gc.setStroke(Util.getStroke(topPath, ctx.isSelected()));
      gc.draw(topLine);
    }
    if (middleLine != null && middlePath.isEnabled())
    {
      gc.setColor(middlePath.getColor());
      gc.setStroke(Util.getStroke(middlePath, ctx.isSelected()));
      gc.draw(middleLine);
    }
    if (bottomLine != null && bottomPath.isEnabled())
    {
      gc.setColor(bottomPath.getColor());
      gc.setStroke(Util.getStroke(bottomPath, ctx.isSelected()));
      gc.draw(bottomLine);
    }

    FontInfo fontInfo = ctx.getSettings().getFont("labels");
    // Disabling the label font hides all three labels but leaves the lines drawn.
    if (!fontInfo.isEnabled()) return;
    Instrument instr = ctx.getDataContext().getInstrument();
    gc.setFont(fontInfo.getFont());
    gc.setColor(fontInfo.getColor());
    FontMetrics fm = gc.getFontMetrics();
    // Each label uses the same condition as its line, so a hidden line has no label.
    if (topLine != null && topPath.isEnabled())
    {
      String text = "H:"+instr.format(high);
      Point2D pt = topLine.getP2();
      if (pt!=null) {
        int x = computeLabelX(text, fm, ctx);
        // The label sits 3 px above the end point of its line.
        int y = (int)(pt.getY()-3);
        gc.drawString(text, x, y);
      }
    }
    if (middleLine != null && middlePath.isEnabled())
    {
      // The middle value is the exact average of high and low, computed from the prices rather
      // than from the rounded pixel row.
      String text = "M:"+instr.format(getMiddle());
      Point2D pt = middleLine.getP2();
      if (pt!=null) {
        int x = computeLabelX(text, fm, ctx);
        int y = (int)(pt.getY()-3);
        gc.drawString(text, x, y);
      }
    }
    if (bottomLine != null && bottomPath.isEnabled())
    {
      String text = "L:"+instr.format(low);
      Point2D pt = bottomLine.getP2();
      if (pt!=null) {
        int x = computeLabelX(text, fm, ctx);
        int y = (int)(pt.getY()-3);
        gc.drawString(text, x, y);
      }
    }
  }

  /**
   * Right-aligns the text at labelX and pulls it back inside the view if it would overflow. For
   * example, labelX 800, width 50 and maxX 700 give x 750; since 750 + 50 is greater than 700, x
   * becomes 645.
   */
  private int computeLabelX(String text, FontMetrics fm, DrawContext ctx)
  {
    int x = labelX;
    int w = fm.stringWidth(text);
    x = x-w;
    int maxX = (int)ctx.getBounds().getMaxX();
    if (x+w>maxX) x = maxX-w-5;
    return x;
  }

  @Override
  public void layout(DrawContext ctx)
  {
    if (!isVisible(ctx)) return;
    Rectangle bounds = ctx.getBounds();
    if (bounds == null) return;

    int x1 = ctx.translateTime(startTime);
    // With extendRight set, the right edge of the view replaces the end time.
    int x2 = extendRight ? (int)ctx.getBounds().getMaxX() : ctx.translateTime(endTime);
    labelX = x2;
    int y1 = ctx.translateValue(high);
    int y2 = ctx.translateValue(low);
    // The middle row is the integer average of the high and low rows, so 100 and 201 give 150.
    int y3 = (y1+y2)/2;

    topLine = Util.clipLine(x1, y1, x2, y1, bounds);
    middleLine = Util.clipLine(x1, y3, x2, y3, bounds);
    bottomLine = Util.clipLine(x1, y2, x2, y2, bounds);
    // The fill rectangle is not clipped; its width is x2-x1 and its height is y2-y1.
    fillArea = new Rectangle(x1, y1, x2-x1, y2-y1);
  }

  /**
   * Determines whether the point specified by x and y is on this figure
   *
   * @return true if the point is less than 6 pixels from one of the enabled lines.
   */
  @Override
  public boolean contains(double x, double y, DrawContext ctx)
  {
    if (!isVisible(ctx)) return false;
    PathInfo topPath = ctx.getSettings().getPath("topLine");
    PathInfo middlePath = ctx.getSettings().getPath("middleLine");
    PathInfo bottomPath = ctx.getSettings().getPath("bottomLine");
    // A point hits the figure if it lies within 6 px of an enabled line that layout has built; the
    // fill area does not count.
    if (topLine != null && topPath.isEnabled() && Util.distanceFromLine(x, y, topLine) < 6) return true;
    if (middleLine != null && middlePath.isEnabled() && Util.distanceFromLine(x, y, middleLine) < 6) return true;
    if (bottomLine != null && bottomPath.isEnabled() && Util.distanceFromLine(x, y, bottomLine) < 6) return true;
    return false;
  }

  /**
   * The figure is visible when its time range overlaps the range of the data series.
   */
  @Override
  public boolean isVisible(DrawContext ctx)
  {
    DataSeries series = ctx.getDataContext().getDataSeries();
    // The range overlaps the data when the series' last bar ends at or after startTime and its
    // first bar starts at or before endTime; touching ends count as overlap.
    if (series.getEndTime(series.getEndIndex()) >= startTime && series.getStartTime(series.getStartIndex()) <= endTime) return true;
    return false;
  }

  public boolean isExtendRight() { return extendRight; }
  public void setExtendRight(boolean extendRight)
  {
    // The new value only takes effect the next time layout runs.
    this.extendRight = extendRight;
  }
  public double getHigh() { return high; }
  public double getLow() { return low; }
  public double getMiddle() { return (high+low)/2.0; }
  public long getStartTime() { return startTime; }
  public long getEndTime() { return endTime; }
  private boolean extendRight = false;
}
