/*
 * Shows a centered, translucent loading message over the whole drawing bounds while
 * imprint.calculating is set, and draws nothing otherwise. contains always returns false, so the
 * figure never catches mouse hits.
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

/** Custom Figure implementation to display a loading message while VP data is loading */
public class VolumeImprintLoadingFigure extends Figure {
  Font font = new Font("Arial", Font.PLAIN, 20);
  Color color = Util.awtColor(140,140,140,120);
  final VolumeImprint imprint;

  protected VolumeImprintLoadingFigure(VolumeImprint imprint) {
    this.imprint = imprint;
  }

  @Override
  public boolean contains(double x, double y, DrawContext ctx) { return false; }
  
  @Override
  public void draw(Graphics2D g, DrawContext ctx) {
    if (!imprint.calculating) return;
    g.setFont(font);
    Rectangle bounds = ctx.getBounds();
    FontMetrics fm = g.getFontMetrics();
    String msg = imprint.get("LBL_VIM_LOADING");
    int w = fm.stringWidth(msg);
    g.setColor(color);
    // Centered horizontally by measured width; the baseline sits half a font height above the
    // vertical center.
    g.drawString(msg, bounds.x+bounds.width/2-w/2, bounds.y+bounds.height/2-fm.getHeight()/2);
  }    
}
