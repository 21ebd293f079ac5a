package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

/**
 * One dial of the speed gauge: a half circle in the top left corner of the chart (the dials side by
 * side) with a needle at the current speed against the highest speed seen; the scale's maximum
 * follows the highest speed.
 */
class SpeedMeter extends Figure {
  final SpeedGauge gauge;
  final String type;
  final int position;
  volatile double value, max;

  SpeedMeter(SpeedGauge gauge, String type, int position) {
    this.gauge = gauge;
    this.type = type;
    this.position = position;
  }

  /** Reads the current speed and redraws the dial */
  void refresh() {
    double v = gauge.getSpeed(type);
    value = v;
    if (v > max) max = v;
    gauge.notifyRedraw();
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx) {
    Rectangle b = ctx.getBounds();
    int size = gauge.size, gap = 10;
    int x = b.x + gap + position * (size + gap), y = b.y + gap;
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    Color dial = gauge.dialColor == null ? ctx.getDefaults().getLineColor() : gauge.dialColor;
    g.setColor(Util.getAlphaFill(dial, 40));
    g.fillArc(x, y, size, size, 0, 180);
    g.setColor(dial);
    g.setStroke(new BasicStroke(2));
    g.drawArc(x, y, size, size, 0, 180);
    // The needle turns from the left (no trading) to the right (the highest speed).
    double ratio = max <= 0 ? 0 : Math.min(1, value / max);
    double angle = Math.PI * (1 - ratio);
    int cx = x + size/2, cy = y + size/2, r = size/2 - 6;
    g.setColor(gauge.needleColor == null ? ctx.getDefaults().getRed() : gauge.needleColor);
    g.drawLine(cx, cy, cx + (int)(Math.cos(angle) * r), cy - (int)(Math.sin(angle) * r));
    g.setColor(dial);
    FontMetrics fm = g.getFontMetrics();
    String txt = Util.formatVol(Math.round(value), true);
    g.drawString(txt, cx - fm.stringWidth(txt)/2, cy + fm.getAscent() + 2);
    String lbl = gauge.get("LBL_" + type.toUpperCase() + "_PER_SECOND");
    g.drawString(lbl, cx - fm.stringWidth(lbl)/2, cy + 2 * fm.getAscent() + 4);
  }
}
