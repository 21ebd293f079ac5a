package com.melsanex.platform.ui.draw.component.graph;

import app.bars2.BaseBar;
import app.chart3.PriceGraph;
import app.licensing.AppSettings;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.ui.draw.CloneableBase;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

/**
 * A label over a time range, it shows the top/low value of the range
 */
public class RangeValueLabel extends ChartElement
{
  private long startTime, endTime;
  private float topValue, bottomValue;
  private PriceGraph coordinates;

  /**
   * The label starts as a single point in time, with end equal to start, and grows as setEndTime
   * moves the end.
   */
  public RangeValueLabel(PriceGraph coords, long startTime)
  {
    super(coords);
    this.coordinates = coords;
    this.startTime = startTime;
    endTime = startTime;
  }

  @Override
  public boolean isResizable() { return false; }

  @Override
  public boolean isDeletable() { return false; }

  @Override
  public boolean canResize() { return false; }

  @Override
  public boolean isSizable() { return false; }

  @Override
  public boolean hitTestPoints(double x, double y) { return false; }

  @Override
  public boolean isRemovable(CloneableBase source) { return !isLocked(); }

  public long getStartTime2() { return startTime; }
  public long getEndTime() { return endTime; }
  public void setEndTime(long endTime) { this.endTime = endTime; }

  /**
   * Widens the bounds by an ascent plus 2 pixels above and below, so that the value text drawn
   * outside the filled box counts as part of the element.
   */
  @Override
  public void refreshBounds()
  {
    Rectangle bounds = computeBounds();
    // A range covering fewer than two bars leaves the bounds unchanged.
    if (bounds == null) return;
    int ascent = UIUtil.getFontMetrics(AppSettings.getInfoLabelFont()).getAscent();
    bounds.y -= ascent+2; 
    bounds.height += 2*ascent+4;
    setBounds(bounds);
  }

  private Rectangle computeBounds()
  {
    PriceGraph graph = coordinates;
    if (graph == null) return null;
    // The end may be set before the start, so the pair is put in order before asking for the bars.
    List<BaseBar> bars = graph.getBars(startTime<endTime?startTime:endTime, startTime<endTime?endTime:startTime);
    // A single bar gives no width, so it is treated the same as no bars.
    if (CommonUtil.isNullOrEmpty(bars) || bars.size() == 1) return null;
    int x1 = (int)graph.getXForTime(bars.get(0).getStartTime());
    int x2 = (int)graph.getXForTime(bars.get(bars.size()-1).getStartTime());
    // Screen y grows downward, so the smallest y is the top of the box and the largest y is the
    // bottom.
    int upperY = Integer.MAX_VALUE, lowerY = Integer.MIN_VALUE;
    float topVal = Float.MIN_VALUE, bottomVal = Float.MAX_VALUE;
    Enums.BarData input = graph.getDataSource().getBarData();
    for(BaseBar bar : bars) {
      int highY = (int)graph.getYForPrice(bar.getHighValue(input));
      int lowY = (int)graph.getYForPrice(bar.getLowValue(input));
      // The top edge follows the highest high value on screen, and topValue takes that bar's high
      // value.
      if (highY < upperY) {
        upperY = highY;
        topVal = bar.getHighValue(input);
      }
      // The bottom edge follows the lowest low value on screen, and bottomValue takes that bar's
      // low value.
      if (lowY > lowerY) {
        lowerY = lowY;
        bottomVal = bar.getLowValue(input);
      }
    }
    topValue = topVal;
    bottomValue = bottomVal;
    return new Rectangle(x1, upperY, x2-x1, lowerY-upperY);
  }

  /**
   * Bounds are computed again on each paint, which also refreshes topValue and bottomValue before
   * they are formatted.
   */
  @Override
  protected void drawOverlay(Graphics2D gc)
  {
    PriceGraph graph = coordinates;
    if (graph == null) return;
    Rectangle bounds = computeBounds();
    if (bounds == null) return;
    gc.setPaint(getChartTheme().SHAPE_FILL);
    gc.fill(bounds);

    gc.setFont(AppFonts.captionFont12());
    FontMetrics fm = gc.getFontMetrics();
    gc.setPaint(getChartTheme().TEXT_FOREGROUND);
    int textH = fm.getAscent();

    String txt = graph.getPriceFormat().format(topValue);
    int textW = fm.stringWidth(txt);
    // topValue is drawn centred just above the box, with its baseline 2 pixels over the top edge.
    gc.drawString(txt, bounds.x + (bounds.width-textW)/2f, bounds.y-2);

    txt = graph.getPriceFormat().format(bottomValue);
    textW = fm.stringWidth(txt);
    // bottomValue is drawn centred below the box, one ascent under the bottom edge.
    gc.drawString(txt, bounds.x + (bounds.width-textW)/2f, (int)bounds.getMaxY()+textH);
  }
}
