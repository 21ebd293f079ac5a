/*
 * One period's OHLC levels together with the previous period's open, high, low and close, the high
 * and low seen before the range start, and the opening-range high and low. Handlers fill the
 * prices; translate turns times and prices into pixels; draw and hitTest then use those pixels.
 * Prices start at Float.MAX_VALUE or Float.MIN_VALUE sentinels that drawLabel refuses to draw, and
 * several Y fields start at -999, meaning no position was computed.
 */
package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.Util;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

class OhlcSegment implements Comparable {
  final OHLC ohlc;
  long barTime, nextTime, rangeStart, rangeEnd;
  /**
   * Lows start at MAX_VALUE and highs at MIN_VALUE so the first comparison in a handler replaces
   * them.
   */
  float open = Float.MIN_VALUE, close = Float.MIN_VALUE, previousClose = Float.MIN_VALUE, high = Float.MIN_VALUE, low = Float.MAX_VALUE;
  float previousOpen = Float.MAX_VALUE, previousLow = Float.MAX_VALUE, previousHigh = Float.MIN_VALUE;
  float rangeLow = Float.MAX_VALUE, rangeHigh = Float.MIN_VALUE, periodHigh = Float.MIN_VALUE, periodLow = Float.MAX_VALUE, mid = Float.MAX_VALUE;
  /**
   * A -999 value makes draw skip that line entirely.
   */
  int openY, highY, lowY, previousCloseY = -999, previousOpenY = -999, previousLowY = -999, previousHighY = -999, rangeLowY = -999, rangeHighY = -999, midY, periodLowY, periodHighY;
  int startX, endX, rangeStartX, seriesStartX;

  OhlcSegment(OHLC ohlc, OhlcSegment previous, long barTime, long nextTime, long rangeStart, long rangeEnd) {
    this.ohlc = ohlc;
    this.barTime = barTime;
    this.nextTime = nextTime;
    this.rangeStart = rangeStart;
    this.rangeEnd = rangeEnd;
    // With no previous segment, the previous-period values keep their sentinels and are never
    // drawn.
    if (previous != null) {
      this.previousClose = previous.close;
      this.previousHigh = previous.high;
      this.previousLow = previous.low;
      this.previousOpen = previous.open;
    }
  }

  /**
   * A point hits when it lies within the segment's x span and within 6 pixels of any enabled line;
   * the first matching line ends the search.
   */
  boolean hitTest(double x, double y) {
    if (hitsPath(x, y, ohlc.openPath, openY)) return true;
    if (hitsPath(x, y, ohlc.highPath, highY)) return true;
    if (hitsPath(x, y, ohlc.lowPath, lowY)) return true;
    if (hitsPath(x, y, ohlc.prevClosePath, previousCloseY)) return true;
    if (hitsPath(x, y, ohlc.prevOpenPath, previousOpenY)) return true;
    if (hitsPath(x, y, ohlc.prevLowPath, previousLowY)) return true;
    if (hitsPath(x, y, ohlc.prevHighPath, previousHighY)) return true;
    if (hitsPath(x, y, ohlc.rangeHighPath, rangeHighY)) return true;
    if (hitsPath(x, y, ohlc.rangeLowPath, rangeLowY)) return true;
    if (hitsPath(x, y, ohlc.midPath, midY)) return true;
    if (hitsPath(x, y, ohlc.openingRangeLowPath, periodHighY)) return true;
    if (hitsPath(x, y, ohlc.openingRangeHighPath, periodLowY)) return true;
    return false;
  }

  void translate(DrawContext ctx) {
    final DataSeries series = ctx.getDataContext().getDataSeries();
    startX = ctx.translateTime(barTime);
    endX = ctx.translateTime(nextTime);
    rangeStartX = ctx.translateTime(rangeStart);
    // Clipping example: series end at x 400 and a 60-pixel label give priceTagX 465, so an endX of
    // 600 becomes 465.
    if (isLast() && ohlc.clipLastSegment) {
      int priceTagX = ctx.translateTime(series.getEndTime());        
      if (ohlc.labelFont != null && ohlc.labelFont.isEnabled()) {
        // Label width is measured for the largest price among these values, formatted by the
        // instrument.
        float maxval = Util.maxFloat(open, high, low, previousClose, previousOpen, previousLow, previousHigh, rangeLow, mid, periodLow, periodHigh);
        priceTagX += Util.strWidth("XXX: " + series.getInstrument().format(maxval), ohlc.labelFont.getFont()) + 5;
      }
      if (priceTagX < endX) endX = priceTagX;
      if (priceTagX < rangeStartX) rangeStartX = priceTagX;
    }
    // Extended lines on the last segment start from the x of the series start.
    seriesStartX = ctx.translateTime(series.getStartTime());

    if (ohlc.openPath.isEnabled()) openY = ctx.translateValue(open);
    // The extended variants need highY, lowY and midY even when the normal line is disabled.
    if (ohlc.highPath.isEnabled() || ohlc.showExtendedHigh()) highY = ctx.translateValue(high);
    if (ohlc.lowPath.isEnabled() || ohlc.showExtendedLow()) lowY = ctx.translateValue(low);
    // A previous value of exactly 0f is treated as missing and its Y stays -999.
    if (ohlc.prevClosePath.isEnabled() && previousClose != 0f) previousCloseY = ctx.translateValue(previousClose);
    if (ohlc.prevOpenPath.isEnabled() && previousOpen != 0f) previousOpenY = ctx.translateValue(previousOpen);
    if (ohlc.prevLowPath.isEnabled() && previousLow != 0f) previousLowY = ctx.translateValue(previousLow);
    if (ohlc.prevHighPath.isEnabled() && previousHigh != 0f) previousHighY = ctx.translateValue(previousHigh);
    if (ohlc.showRangeLow() && rangeLow != 0f) rangeLowY = ctx.translateValue(rangeLow);
    if (ohlc.showRangeHigh() && rangeHigh != 0f) rangeHighY = ctx.translateValue(rangeHigh);
    if (ohlc.midPath.isEnabled() || ohlc.showExtendedMid()) midY =  ctx.translateValue(mid);
    if (ohlc.openingRangeLowPath.isEnabled() && periodLow != Float.MAX_VALUE) periodHighY = ctx.translateValue(periodLow);  // Note: periodHighY holds the position of periodLow
    if (ohlc.openingRangeHighPath.isEnabled() && periodHigh != Float.MIN_VALUE) periodLowY = ctx.translateValue(periodHigh);
  }

  void draw(final Graphics2D g, DrawContext ctx) {
    // With limitToRange, lines begin at the range start instead of the period start.
    int pStartX = ohlc.limitToRange ? rangeStartX : startX;
    drawLabel(g, ctx, ohlc.openPath, pStartX, openY, open, "O:");
    drawLabel(g, ctx, ohlc.highPath, pStartX, highY, high, "H:");
    drawLabel(g, ctx, ohlc.lowPath, pStartX, lowY, low, "L:");
    if (previousCloseY != -999) drawLabel(g, ctx, ohlc.prevClosePath, pStartX, previousCloseY, previousClose, "C:");
    if (previousOpenY != -999) drawLabel(g, ctx, ohlc.prevOpenPath, pStartX, previousOpenY, previousOpen, "PO:");
    if (previousLowY != -999) drawLabel(g, ctx, ohlc.prevLowPath, pStartX, previousLowY, previousLow, "PL:");
    if (previousHighY != -999) drawLabel(g, ctx, ohlc.prevHighPath, pStartX, previousHighY, previousHigh, "PH:");
    if (rangeLowY != -999) drawLabel(g, ctx, ohlc.rangeLowPath, pStartX, rangeLowY, rangeLow, "OL:");
    if (rangeHighY != -999) drawLabel(g, ctx, ohlc.rangeHighPath, pStartX, rangeHighY, rangeHigh, "OH:");
    // The M label value is recomputed from low and high rather than taken from the mid field.
    drawLabel(g, ctx, ohlc.midPath, pStartX, midY, (low + high) / 2, "M:");

    // Opening range lines always start at the range start
    drawLabel(g, ctx, ohlc.openingRangeLowPath, rangeStartX, periodHighY, periodLow, "ORL:");  // Note: periodHighY holds the low position and periodLowY the high one
    drawLabel(g, ctx, ohlc.openingRangeHighPath, rangeStartX, periodLowY, periodHigh, "ORH:");

    // Extended lines appear only on the last segment and only when the matching normal line is
    // off, reaching back to the series start.
    if (isLast()) {
      if (!ohlc.highPath.isEnabled() && ohlc.showExtendedHigh()) drawLabel(g, ctx, ohlc.extendedHighPath, seriesStartX, highY, high, "H:");
      if (!ohlc.lowPath.isEnabled() && ohlc.showExtendedLow()) drawLabel(g, ctx, ohlc.extendedLowPath, seriesStartX, lowY, low, "L:");
      if (!ohlc.midPath.isEnabled() && ohlc.showExtendedMid()) drawLabel(g, ctx, ohlc.extendedMidPath, seriesStartX, midY, mid, "M:");
    }
  }

  boolean isLast() {
    // Identity comparison with the final list element, which holds the newest period because
    // handlers append in time order.
    return !ohlc.segments.isEmpty() && ohlc.segments.get(ohlc.segments.size() - 1) == this;
  }

  boolean hitsPath(double x, double y, PathInfo p, int valY) {
    if (p == null || !p.isEnabled()) return false;
    // Both x limits are inclusive; y is compared with the pixel position of the line's value.
    if (x < startX || x > endX) return false;
    if (Math.abs(y - valY) <= 6) return true;
    return false;
  }

  void drawLabel(final Graphics2D g, DrawContext ctx, PathInfo p, int startX, int y, float val, String prefix) {
    // Either sentinel means the value was never set, so nothing is drawn.
    if (!p.isEnabled() || val == Float.MAX_VALUE || val == Float.MIN_VALUE) return;
    g.setStroke(ctx.isSelected() ? p.getSelectedStroke() : p.getStroke());
    g.setColor(p.getColor());

    Rectangle bounds = ctx.getBounds();
    // Clamping both ends to the visible bounds makes the alignment math use only the on-screen
    // width.
    if (startX < bounds.x) startX = bounds.x;
    int endX = this.endX > bounds.x + bounds.width ? bounds.x + bounds.width : this.endX;
    if (ohlc.labelFont != null && ohlc.labelFont.isEnabled()) {
      Font font = ohlc.labelFont.getFont();
      String value = ctx.format(val);
      Color color = p.getColor();
      String priceTag = prefix + value;
      if (p.isShowTag()) {
        // The user has selected a custom tag line
        if (p.getTagFont() != null) font = p.getTagFont();
        priceTag = p.getTag();
        if (priceTag == null) priceTag = "";
        if (p.isShowTagValue()) priceTag += " " + value;
        if (p.getTagTextColor() != null) color = p.getTagTextColor();
      }
      g.setFont(font);
      g.setColor(color);
      FontMetrics fm = g.getFontMetrics();
      // The text baseline is placed at y plus half the ascent, so the label sits roughly centred
      // on the line.
      int labelWidth = fm.stringWidth(priceTag);
      switch(ohlc.labelAlignment) {
        case "L":
          // Example: startX 0, endX 50 and a 60-pixel label leave too little room, so only the
          // line is drawn.
          if (endX - startX < labelWidth + 5) {
            g.drawLine(startX, y, endX, y);
          }
          else {
            g.drawLine(startX + labelWidth + 5, y, endX, y);
            g.drawString(priceTag, startX, y + fm.getAscent() / 2);
          }
          break; 
        case "M":
          int centerX = (startX + endX) / 2;
          // The centre lies within 5 pixels of the start only when the line is under 10 pixels
          // long.
          if (centerX < startX + 5) {
            g.drawLine(startX, y, endX, y);
          }
          else {
            g.drawLine(startX, y, centerX - labelWidth / 2 - 2, y);
            g.drawString(priceTag, centerX - labelWidth / 2, y + fm.getAscent() / 2);
            g.drawLine(centerX + labelWidth / 2 + 2, y, endX, y);
          }
          break;
        case "R":
          // The label is right-aligned at endX, and the line stops 5 pixels before the label.
          g.drawLine(startX, y, endX - labelWidth - 5, y);
          g.drawString(priceTag, endX - labelWidth, y + fm.getAscent() / 2);
          break; 
      }
    }
    else  g.drawLine(startX, y, endX, y);
  }

  @Override
  public boolean equals(Object o) {
    if (o == null) return false;
    if (o == this) return true;
    OhlcSegment s = (OhlcSegment)o;
    // Equality by barTime alone is what lets ohlc.segments.contains detect an already listed
    // period.
    return s.barTime == barTime;
  }

  /**
   * Orders segments by period start time.
   */
  public int compareByStart(OhlcSegment s) {
    return Long.compare(barTime, s.barTime);
  }

  @Override
  public int compareTo(Object o) {
    return this.compareByStart((OhlcSegment)o);
  }
}
