/*
 * Draws the delta bar of an imprint column. The bar is scaled against the context's min and max
 * delta, widened to include this bar's own delta. Paths, font, colors, border and alignment come
 * from ctx.settings, and compact mode forces the inside alignment and a visible label. LEFT or
 * RIGHT alignment draws the magnitude from that edge; any other alignment draws from a zero
 * baseline given by getBarOffset, growing left for negative delta and right otherwise.
 */
package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.premium_study.ImprintLayer;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.PathInfo;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class DeltaBar extends ImprintBarBase {
  final ImprintContext ctx;
  
  DeltaBar(ImprintContext ctx, ImprintLayer layer, Rectangle bounds) {
    super(ctx, layer, bounds);
    this.ctx = ctx;
  }
  
  @Override
  PathInfo getFillPath() {
    return ctx.settings.deltaFillPath;
  }
  
  @Override
  PathInfo getOutlinePath() {
    return ctx.settings.deltaOutlinePath;
  }

  @Override
  PathInfo getHoverPath() {
    return ctx.settings.deltaHoverPath;
  }
  
  @Override
  boolean isHighlighted() {
    return ctx.settings.deltaHighlight;
  }
  
  @Override
  boolean isBordered() {
    return ctx.settings.deltaBordered;
  }

  @Override
  String getAlignment() {
    return ctx.displayMode.isCompact() ? ctx.settings.insideAlignment : ctx.settings.deltaAlignment;
  }
  
  @Override
  String getAltAlignment() {
    return ctx.displayMode.isCompact() ? ctx.settings.insideAlignment : ctx.settings.deltaAltAlignment;
  }
  
  @Override
  String getLabelFormat() {
    return ctx.settings.deltaLabelFormat;
  }
  
  @Override
  FontInfo getFont() {
    return ctx.settings.deltaFont;
  }
  
  @Override
  ColorInfo getColor() {
    return ctx.settings.deltaColor;
  }
  
  @Override
  boolean isShowLabel() {
    return (ctx.settings.deltaShowLabel || ctx.displayMode.isCompact());
  }
  
  @Override
  int getBarOffset() {
    double maxVal = ctx.getMaxDelta();
    double delta = data.getDelta();
    if (delta > maxVal) maxVal = delta;
    // When the max is not positive, every delta is zero or below, so the baseline sits at the
    // right edge and bars grow leftward.
    if (maxVal <= 0) return bounds.width;

    double minVal = ctx.getMinDelta();
    if (delta < minVal) minVal = delta;
    // The baseline sits where zero falls in the min-to-max range. For min -50, max 150 and width
    // 100 it is 50/200*100 = 25. When min is not negative, the baseline is the left edge.
    return (maxVal > 0 && minVal < 0f) ? (int)(Math.abs(minVal) / (maxVal - minVal) * bounds.width) : 0;
  }
  
  @Override
  void paintBar(Graphics2D g, DrawContext ctx) {
    double delta = data.getDelta();
    // The DrawContext parameter shadows the field, so the imprint context is reached through
    // this.ctx.
    double maxVal = this.ctx.getMaxDelta();
    double minVal = this.ctx.getMinDelta();
    if (delta > maxVal) maxVal = delta;
    if (delta < minVal) minVal = delta;
    
    // The compare uses equals, so it matches any string with the same characters as the literal.
    if ("LEFT".equals(getAlignment())) {
      // Bars are scaled to the largest magnitude on either side, with a 2 px minimum. For delta
      // -40, max 150, min -50 and width 100, the width is 40/150*100 = 26.
      double normTotal = Math.max(maxVal, Math.abs(minVal));
      int barWidth = (normTotal == 0) ? 0 : Math.max((int)(Math.abs(delta) / normTotal * bounds.width), 2);
      g.fillRect(bounds.x, bounds.y, barWidth, bounds.height-1);
    }
    else if ("RIGHT".equals(getAlignment())) {
      double normTotal = Math.max(maxVal, Math.abs(minVal));
      int barWidth = (normTotal == 0) ? 0 : Math.max((int)(Math.abs(delta) / normTotal * bounds.width), 2);
      g.fillRect(bounds.x+bounds.width-barWidth, bounds.y, barWidth, bounds.height-1);
    }
    else {
      // Here the scale is the full range. With the same numbers, the width is 40/200*100 = 20; it
      // is negative, so it spans x+5 to x+25, ending at the baseline.
      double normTotal = maxVal-minVal;
      int barOffset = getBarOffset();
      double val = data.getDelta();
      int barWidth = (int)(Math.abs(val) / normTotal * bounds.width);
      barWidth = Math.max(barWidth, 2);
      if (val < 0) g.fillRect(bounds.x+barOffset-barWidth, bounds.y, barWidth, bounds.height-1);
      else g.fillRect(bounds.x+barOffset, bounds.y, barWidth, bounds.height-1);
    }
  }
}
