/*
 * Shows a centred, translucent loading message while the cumulative delta is calculating. The
 * message appears only after the calculation has run for at least one second. The figure never
 * reports a hit.
 */
package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

class LoadingFigure extends Figure
{
  Font font = new Font("Arial", Font.PLAIN, 20);
  Color color = Util.awtColor(140, 140, 140, 120);
  final CumulativeDelta cumulativeDelta;
  LoadingFigure(CumulativeDelta cumulativeDelta)
  {
    this.cumulativeDelta = cumulativeDelta;
  }

  @Override
  public boolean contains(double x, double y, DrawContext ctx)
  {
    return false;
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx)
  {
    if (!cumulativeDelta.calculating)
      return;
    // Calculations shorter than one second never show the message.
    if (System.currentTimeMillis()-cumulativeDelta.lastCalcStartTime < 1000)
      return;
    g.setFont(font);
    Rectangle bounds = ctx.getBounds();
    FontMetrics fm = g.getFontMetrics();
    String text = cumulativeDelta.get("LBL_CUM_DELTA_LOADING");
    int textWidth = fm.stringWidth(text);
    g.setColor(color);
    // The text is centred horizontally. Vertically, it sits half a line height above the midline.
    g.drawString(text, bounds.x+bounds.width/2-textWidth/2, bounds.y+bounds.height/2-fm.getHeight()/2);
  }
}
