/*
 * Draws the total volume bar of an imprint column. Its width is scaled against the context's max
 * volume, widened to include this bar's volume, with a minimum of 2 px. It is anchored left, right
 * or centered according to volumeAlignment. Other styling comes from ctx.settings, and compact
 * mode forces the inside alt alignment and a visible label. Unlike the delta bar, the main
 * alignment ignores compact mode.
 */
package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.premium_study.ImprintLayer;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.Util;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class VolumeBar extends ImprintBarBase {
  final ImprintContext ctx;
  
  VolumeBar(ImprintContext ctx, ImprintLayer layer, Rectangle bounds) {
    super(ctx, layer, bounds);
    this.ctx = ctx;
  }
  
  @Override
  PathInfo getFillPath() {
    return ctx.settings.volumeFillPath;
  }
  
  @Override
  PathInfo getOutlinePath() {
    return ctx.settings.volumeOutlinePath;
  }

  @Override
  PathInfo getHoverPath() {
    return ctx.settings.volumeHoverPath;
  }
  
  @Override
  boolean isHighlighted() {
    return ctx.settings.volumeHighlight;
  }
  
  @Override
  boolean isBordered() {
    return ctx.settings.volumeBordered;
  }

  @Override
  String getAlignment() {
    return ctx.settings.volumeAlignment;
  }
  
  @Override
  String getAltAlignment() {
    return ctx.displayMode.isCompact() ? ctx.settings.insideAlignment : ctx.settings.volumeAltAlignment;
  }
  
  @Override
  String getLabelFormat() {
    return ctx.settings.volumeLabelFormat;
  }
  
  @Override
  FontInfo getFont() {
    return ctx.settings.volumeFont;
  }
  
  @Override
  ColorInfo getColor() {
    return ctx.settings.volumeColor;
  }
  
  @Override
  boolean isShowLabel() {
    return (ctx.settings.volumeShowLabel || ctx.displayMode.isCompact());
  }

  @Override
  void paintBar(Graphics2D g, DrawContext ctx) {
    double maxVal = this.ctx.getMaxVolume();
    if (data.getTotalVolume() > maxVal) maxVal = data.getTotalVolume();
    // For volume 300, max 1200 and width 80, the bar is 20 px; very small volumes still get 2 px.
    int barWidth = Math.max((int)(data.getTotalVolume() / maxVal * bounds.width), 2);
    if (Util.compare(getAlignment(), "LEFT")) g.fillRect(bounds.x, bounds.y, barWidth, bounds.height-1);
    else if (Util.compare(getAlignment(), "RIGHT")) g.fillRect(bounds.x+bounds.width-barWidth, bounds.y, barWidth, bounds.height-1);
    else g.fillRect(bounds.x+bounds.width/2-barWidth/2, bounds.y, barWidth, bounds.height-1);
  }
}
