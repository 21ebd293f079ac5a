/*
 * Draws the row captions for the imprint's total rows at one time position in the time axis area.
 * Text starts at the bottom of the imprint bounds and stacks upward one line per enabled row. The
 * order of the checks sets the order from bottom to top: time per bar lowest, volume highest. Font
 * and color come from the imprint's totalFont and totalFontColor, falling back to the default line
 * color when no enabled total color is set.
 */
package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Draw axis labels into the time axis area */
public class ImprintTimeLabels extends Figure {
  ImprintTimeLabels(VolumeImprint imprint, long time) {
    this.imprint = imprint;
    this.time = time;
  }
  
  @Override
  public void draw(Graphics2D g, DrawContext ctx) {
    Rectangle bounds = this.imprint.bounds;
    if (bounds == null) return;
    // x is the bar's translated position plus a 5 px pad.
    int x = ctx.translateTime(time)+5, w = ctx.getBarWidth();    
    // MIDDLE alignment shifts by half a bar width; any other value shifts by a full bar width.
    if (this.imprint.align == "MIDDLE") x += ctx.getBarWidth()/2; 
    else x += ctx.getBarWidth();
    // Skips drawing when x is past the right edge or more than one bar width left of the bounds.
    if (x > bounds.x+bounds.width || x < bounds.x-w) return;
    
    g.setFont(this.imprint.totalFont.getFont());
    g.setColor(ctx.getDefaults().getLineColor());
    if (this.imprint.totalFontColor != null && this.imprint.totalFontColor.isEnabled()) g.setColor(this.imprint.totalFontColor.getColor());
    // Each row is ascent+3 tall, and each baseline sits at y+h-2. With an ascent of 12, h is 15:
    // the first baseline is 2 px above the bottom, and each later row is 15 px higher.
    int h = g.getFontMetrics().getAscent()+3;
    int y = bounds.y+bounds.height-h;
    
    if (this.imprint.showTPB) {
      g.drawString(this.imprint.get("LBL_TIME_PER_BAR"), x, y+h-2);
      y -= h;
    }
    if (this.imprint.showAVAP) {
      g.drawString(this.imprint.get("LBL_AVAP"), x, y+h-2);
      y -= h;
    }
    if (this.imprint.showVPS) {
      g.drawString(this.imprint.get("LBL_VPS"), x, y+h-2);
      y -= h;
    }
    if (this.imprint.showDeltaPer) {
      g.drawString(this.imprint.get("LBL_DELTA_PER"), x, y+h-2);
      y -= h;
    }
    if (this.imprint.showMaxDelta) {
      g.drawString(this.imprint.get("LBL_MAX_DELTA"), x, y+h-2);
      y -= h;
    }
    if (this.imprint.showMinDelta) {
      g.drawString(this.imprint.get("LBL_MIN_DELTA"), x, y+h-2);
      y -= h;
    }
    if (this.imprint.showDeltaChange) {
      g.drawString(this.imprint.get("LBL_DELTA_CHANGE"), x, y+h-2);
      y -= h;
    }
    if (this.imprint.showDeltaDay) {
      g.drawString(this.imprint.get("LBL_DELTA_DAY"), x, y+h-2);
      y -= h;
    }
    if (this.imprint.showDelta) {
      g.drawString(this.imprint.get("LBL_DELTA"), x, y+h-2);
      y -= h;
    }
    if (this.imprint.showCumDelta) {
      g.drawString(this.imprint.get("LBL_CUM_DELTA"), x, y+h-2);
      y -= h;
    }
    if (this.imprint.showVolume) {
      g.drawString(this.imprint.get("LBL_VOLUME"), x, y+h-2);
    }
  }
  
  long time = 0;
  final VolumeImprint imprint;
}
