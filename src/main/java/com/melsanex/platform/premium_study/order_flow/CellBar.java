/*
 * Draws one cell of an imprint bar: a base fill chosen by the color mode, then an overlay for
 * highlight, selection or a custom color, then the label and border. All styling comes from
 * ctx.settings through getters overridden from ImprintBarBase. Painting and hit testing use
 * cellBounds rather than the bounds passed to super. getRightEdge follows the neighbor link to
 * report where a run of cells ends.
 */
package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.premium_study.ImprintLayer;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.Util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

class CellBar extends ImprintBarBase {
  final ImprintContext ctx;
  Color customColor;
  
  CellBar(ImprintContext ctx, ImprintLayer layer, Rectangle bounds, Rectangle cellBounds) {
    super(ctx, layer, bounds);
    this.ctx = ctx;
    this.cellBounds = cellBounds;
  }
  
  @Override
  String getAltAlignment() {
    // Compact display mode replaces the configured cell alt alignment with the shared inside
    // alignment.
    return ctx.displayMode.isCompact() ? ctx.settings.insideAlignment : ctx.settings.cellAltAlignment;
  }

  @Override
  String getLabelFormat() {
    return ctx.settings.cellLabelFormat;
  }
  
  @Override
  FontInfo getFont() {
    return ctx.settings.cellFont;
  }

  @Override
  ColorInfo getColor() {
    return ctx.settings.cellColor;
  }
  
  @Override
  boolean isHighlighted() {
    return ctx.settings.cellHighlight;
  }
  
  @Override
  int getRightEdge() {
    // Recurses along the neighbor chain until it reaches a cell with no neighbor, so every cell in
    // a linked run reports the right edge of the last one.
    return (neighbor == null) ? cellBounds.x + cellBounds.width : neighbor.getRightEdge();
  } 
  
  @Override
  boolean containsPoint(double x, double y) {
    return cellBounds.contains(x, y);
  }
  
  @Override
  boolean isOpaque() {
    return true;
  }
  
  @Override
  void paint(Graphics2D g, DrawContext dc) {
    paintBase(g, dc);
    if (ctx.settings.colorCells && Util.compare(ctx.settings.colorMode, "bidAsk")) {
      g.setColor(ctx.settings.buyColor);
      // The buy share is the bid volume over total volume, scaled to the cell width and truncated.
      // With a share of 0.25 and a width of 80, pct is 20: buy fills the rightmost 20 px from
      // x+60, and sell fills the 60 px to its left.
      int pct = (int)(data.getBidVolume() / data.getTotalVolume() * cellBounds.width);
      int x = cellBounds.x+cellBounds.width-pct;
      g.fillRect(x, cellBounds.y, pct, cellBounds.height-1);
      g.setColor(ctx.settings.sellColor);
      g.fillRect(cellBounds.x, cellBounds.y, x-cellBounds.x, cellBounds.height-1);
    }
    else if (ctx.settings.colorCells && Util.compare(ctx.settings.colorMode, "delta")) {
      // Zero delta counts as buying, so it gets buyColor.
      g.setColor(data.getDelta() >= 0 ? ctx.settings.buyColor : ctx.settings.sellColor);
      g.fillRect(cellBounds.x, cellBounds.y, cellBounds.width, cellBounds.height-1);
    }
    else {
      // A custom color skips the base fill because the overlay chain below paints that color
      // anyway. All fills use height-1, which leaves the bottom pixel row unpainted.
      if (customColor == null) {
        g.setColor(ctx.altShade ? ctx.settings.shadeColor : ctx.settings.baseColor);
        g.fillRect(cellBounds.x, cellBounds.y, cellBounds.width, cellBounds.height-1);
      }
    }
    
    // Only one overlay is drawn, in priority order: highlight, then selection, then custom color.
    if (highlighted && ctx.settings.highlightFill.isEnabled()) {
      g.setColor(ctx.settings.highlightFill.getColor());
      g.fillRect(cellBounds.x, cellBounds.y, cellBounds.width, cellBounds.height-1);
    }
    else if (selected && ctx.settings.selectFill.isEnabled()) {
      g.setColor(ctx.settings.selectFill.getColor());
      g.fillRect(cellBounds.x, cellBounds.y, cellBounds.width, cellBounds.height-1);
    }
    else if (customColor != null) {
      g.setColor(customColor);
      g.fillRect(cellBounds.x, cellBounds.y, cellBounds.width, cellBounds.height-1);
    }
    
    // The label gets the last color set on g, so it follows whichever fill ran last.
    drawLabel(g, dc, g.getColor());
    drawBorder(g, dc);
  }
}
