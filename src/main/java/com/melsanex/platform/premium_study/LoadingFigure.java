/*
 * Draws the study's loading label in the middle of the chart while study.loading is set, and
 * nothing otherwise. contains always returns false, so the figure never takes mouse hits. The text
 * is looked up through study.get with a resource key and drawn in a fixed translucent grey
 * 20-point font.
 */
package com.melsanex.platform.premium_study;

import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class LoadingFigure extends Figure
{
  Font font = new Font("Arial", Font.PLAIN, 20);
  Color color = Util.awtColor(140, 140, 140, 120);
  final VolumeProfileStudy study;

  protected LoadingFigure(VolumeProfileStudy study)
  {
    super();
    this.study = study;
  }

  @Override
  public boolean contains(double x, double y, DrawContext ctx)
  {
    return false;
  }

  @Override
  public void draw(Graphics2D gc, DrawContext ctx)
  {
    if (!study.loading) return;
    gc.setFont(font);
    Rectangle bounds = ctx.getBounds();
    FontMetrics metrics = gc.getFontMetrics();
    String txt = study.get("LBL_VP_LOADING");
    int width = metrics.stringWidth(txt);
    gc.setColor(color);
    // The text is centred horizontally by its measured width; vertically it sits half a line
    // height above the middle, then shifted down 22 pixels.
    gc.drawString(txt, bounds.x + bounds.width/2-width/2, bounds.y + bounds.height/2 - metrics.getHeight()/2 + 22);
  }
}
