/*
 * Draws a label for each large trade that falls in the visible time range and makes those labels
 * hoverable. On each draw it reads the study's shared trade list newest first, ranks the labels by
 * value and keeps at most the 500 largest. It paints each one in the shape that the study's
 * labelShape selects. It also rebuilds the study's hitBoxes list and an overall bounding box.
 * contains and getPopupMessage use both of these, so they find no label until draw has run at
 * least once.
 */
package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

class BigTradesFigure extends Figure
{
  /**
   * Union of every hit box from the last draw. hitTest rejects points outside it before scanning
   * the individual boxes. When no label was drawn, left stays at Integer.MAX_VALUE and right at
   * Integer.MIN_VALUE, so every point is rejected.
   */
  int left, right, top, bottom;
  final BigTrades trades;

  BigTradesFigure(BigTrades study)
  {
    this.trades = study;
  }

  @Override
  public boolean contains(double x, double y, DrawContext ctx)
  {
    return hitTest(x, y)!=null;
  }

  @Override
  public String getPopupMessage(double x, double y, DrawContext ctx)
  {
    HitBox box = hitTest(x, y);
    if (box == null) return "";
    DataContext dc = ctx.getDataContext();
    TradeLabel tl = box.trade;
    // A sequence of zero picks the plain popup key and any other value picks the _OID key. Both
    // receive the label, the instrument-formatted value the label is plotted at, a millisecond
    // timestamp in the chart's zone, and the sequence.
    return trades.get(tl.sequence==0 ? "LBL_TRADE_POPUP" : "LBL_TRADE_POPUP_OID", tl.label, dc.getInstrument().format(tl.ordinal), Util.formatYYYYMMMDDHHSSMMM(tl.time, dc.getTimeZone()), tl.sequence);
  }

  private HitBox hitTest(double x, double y)
  {
    if (Util.isEmpty(trades.hitBoxes)) return null;
    if (x < left || x > right || y < top || y > bottom) return null;
    for(HitBox box : trades.hitBoxes)
    {
      // Boxes are stored in ranking order, so where labels overlap, the higher-value one wins.
      if (box.contains((int)x, (int)y))
        return box;
    }
    return null;
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx)
  {
    DataSeries series = ctx.getDataContext().getDataSeries();
    // Only consider trades that are visible
    long start = series.getVisibleStartTime();
    long end = series.getVisibleEndTime();
    Rectangle clip = g.getClipBounds();
    // The 25 floor makes bubbles in the "AC" shape scale against at least 25. For example, a top
    // value of 10 with bubbleScale 50 gives a width of 50*10/25 = 20 rather than 50.
    float maxValue = 25;
    // Orders labels by descending value, with ties going to the older time. Two labels with equal
    // value and equal time compare as equal, so the set keeps only one of them.
    TreeSet<TradeLabel> set = new TreeSet(new Comparator<TradeLabel>() {
      
      @Override
      public int compare(TradeLabel o1, TradeLabel o2)
      {
        if (o1.value == o2.value)
          return Long.compare(o1.time, o2.time);
        return Float.compare(o2.value, o1.value);
      }
    });
    synchronized(trades.tradeLabels)
    {
      // The early break below depends on tradeLabels being in ascending time order. The lock is
      // held only while the list is copied into the ranked set.
      for(TradeLabel tl : Util.reverse(trades.tradeLabels))
      {
        if (tl.time < start) // Going back in time so we can exit early
          break;
        if (tl.time > end) continue;
        set.add(tl);
        if (tl.value > maxValue)
          maxValue = tl.value;
      }
    }
    // From here on, the local trades is the ranked label collection, and this.trades is the study.
    Collection<TradeLabel> trades = set;
    // Keeps only the 500 highest-ranked labels, in ranking order.
    if (set.size() > 500)
    {
      trades = new ArrayList(500);
      Iterator<TradeLabel> it = set.iterator();
      int NUM = 500;
      while(it.hasNext())
      {
        trades.add(it.next());
        if (trades.size() >= NUM)
          break;
      }
    }

    FontMetrics fm = null;
    FontInfo fi = null;
    List<HitBox> hitBoxes = new ArrayList<>();
    int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
    for(TradeLabel tl : trades)
    {
      // Metrics are reused while consecutive labels share the same FontInfo instance; the check is
      // by identity, not equality.
      if (tl.font != fi || fm == null)
      {
        fm = Util.getFontMetrics(tl.font.getFont());
        fi = tl.font;
      }
      int x = ctx.translateTime(tl.time);
      int y = ctx.translateValue(tl.ordinal);
      int textWidth = fm.stringWidth(tl.label);
      int textHeight = fm.getHeight();
      // The box is centred on the trade's point with a little padding. For example, x=100, y=50, a
      // text width of 40 and a height of 14 give top 42, left 78, bottom 58 and right 120.
      int top = y-textHeight/2-1;
      int left = x-textWidth/2-2;
      int baseline = top+fm.getAscent();
      int bottom = top+textHeight+2; 
      int right = left+textWidth+2;

      if (top < minY) minY = top;
      if (bottom > maxY) maxY = bottom;
      if (left < minX) minX = left;
      if (right > maxX) maxX = right;
      // Hit boxes are recorded for every ranked label, including those outside the clip.
      hitBoxes.add(new HitBox(tl, left, top, right, bottom));
      if (clip == null || clip.intersects(left, top, textWidth+2, textHeight+2))
      {
        RectangularShape shape = null;
        // An unrecognised shape value leaves shape null, so only the text is drawn.
        switch(this.trades.labelShape)
        {
          case "RR":
            shape = new RoundRectangle2D.Double(left-1, top-1, textWidth+4, textHeight+2, 8, 8);
            break;
          case "C":
            int diameter = Math.max(textWidth, textHeight)+5;
            shape = new Ellipse2D.Double(x-diameter/2.0, y-diameter/2.0-1, diameter, diameter);
            break;
          case "AC":
            // The bubble width is proportional to value/maxValue, with a floor of 5. The label is
            // drawn only when it fits inside the bubble. continue skips the shared text drawing
            // below.
            int width = (int)(this.trades.bubbleScale*(tl.value/maxValue));
            if (width < 5) width = 5;
            g.setColor(tl.fillColor);
            g.fill(new Ellipse2D.Double(x-width/2.0, y-width/2.0+1, width, width));
            if (width > textWidth+4)
            {
              g.setColor(tl.textColor);
              g.setFont(tl.font.getFont());
              g.drawString(tl.label, left+2, baseline+2);
            }
            continue;
          case "R":
            shape = new Rectangle(left-1, top-1, textWidth+4, textHeight+2);
            break;
        }
  
        if (shape != null)
        {
          g.setColor(tl.fillColor);
          g.fill(shape);
        }

        g.setColor(tl.textColor);
        g.setFont(tl.font.getFont());
        g.drawString(tl.label, left+1, baseline);
      }
    }
    // A new list replaces the old one instead of the old list being changed in place.
    this.trades.hitBoxes = hitBoxes;
    this.left = minX;
    this.right = maxX;
    this.top = minY;
    this.bottom = maxY;
  }
}
