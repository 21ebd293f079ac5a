package com.melsanex.platform.ui.draw.component.graph;

import chart.style.LineStyle;

import java.awt.Graphics2D;

/**
 * Paints the order-flow signal markers of a candle: at a price, on the bid (left) or ask (right)
 * half of the candle, a circle sized by the value against the largest one in view (scale), at most
 * size pixels and the candle's width across, or else a box around the price row. The circle
 * style gives the colour and stroke.
 */
public class BarCollector2
{
  private final ProfileCandle candle;
  /** The width of the candle in pixels */
  int width;
  boolean showAsCircles;
  /** The largest value in view, and the largest marker in pixels */
  double scale, size;
  /** The pixel row of the price last painted; cleared for each new price level */
  Double cache;
  LineStyle circle;
  boolean isBid;

  public BarCollector2(ProfileCandle candle)
  {
    this.candle = candle;
  }

  public void paintSignal(Graphics2D g, double value, double price)
  {
    if (circle == null || candle.graph == null) return;
    if (cache == null) cache = candle.graph.priceToY(price);
    double y = cache;
    int half = Math.max(1, width / 2);
    g.setColor(candle.getDrawColor(circle.getColor()));
    g.setStroke(circle.getStroke());
    if (showAsCircles) {
      double d = scale > 0 ? size * Math.min(1, value / scale) : size;
      d = Math.max(4, Math.min(d, width));
      double x = isBid ? candle.centerX - half / 2.0 : candle.centerX + half / 2.0;
      g.drawOval((int)Math.round(x - d / 2), (int)Math.round(y - d / 2), (int)Math.round(d), (int)Math.round(d));
    }
    else {
      int h = Math.max(2, (int)Math.round(candle.priceScale.getTickHeight()));
      int x = isBid ? candle.centerX - half : candle.centerX;
      g.drawRect(x, (int)Math.round(y - h / 2.0), half, h);
    }
  }
}
