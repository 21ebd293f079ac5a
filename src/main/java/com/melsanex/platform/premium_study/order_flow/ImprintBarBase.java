package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.premium_study.ImprintLayer;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.Util;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * One price level of an imprint column: the level's data, the area it is drawn in (bounds) and the
 * area its cell covers (cellBounds, the same unless a subclass is given its own), its neighbour in
 * the next column and its hover and selection state. Subclasses tell what is drawn (the bar, its
 * paths, label and alignments); this class paints the background, the label and the border.
 */
abstract class ImprintBarBase {
  final ImprintContext base;
  final ImprintLayer data;
  Rectangle bounds, cellBounds;
  /** The bar of the same level in the next column, if any */
  ImprintBarBase neighbor;
  boolean highlighted, selected;

  ImprintBarBase(ImprintContext ctx, ImprintLayer layer, Rectangle bounds) {
    this.base = ctx;
    this.data = layer;
    this.bounds = bounds;
    this.cellBounds = bounds;
  }

  /** @return the alignment of the label inside the cell: "LEFT", "MIDDLE" or "RIGHT" */
  abstract String getAltAlignment();
  /** @return what the label shows: volume, delta, bid/ask or profile */
  abstract String getLabelFormat();
  abstract FontInfo getFont();
  /** @return the label colour, used when enabled */
  abstract ColorInfo getColor();
  /** @return true when the bar is highlighted while the mouse is over it */
  abstract boolean isHighlighted();

  /** @return the path the bar is filled with, null where the bar has none */
  PathInfo getFillPath() { return null; }
  /** @return the path the point of control level is outlined with, null where there is none */
  PathInfo getOutlinePath() { return null; }
  /** @return the path the bar is outlined with while the mouse is over it, null where there is none */
  PathInfo getHoverPath() { return null; }
  boolean isBordered() { return false; }
  /** @return the alignment of the bar inside its bounds */
  String getAlignment() { return base.settings.insideAlignment; }
  boolean isShowLabel() { return true; }
  /** @return the x offset (in the bounds) where the bar starts */
  int getBarOffset() { return 0; }

  /** Fills the bar; by default it takes the whole bounds. */
  void paintBar(Graphics2D g, DrawContext ctx) {
    g.fillRect(bounds.x + getBarOffset(), bounds.y, bounds.width - getBarOffset(), bounds.height-1);
  }

  int getRightEdge() {
    return (neighbor == null) ? bounds.x + bounds.width : neighbor.getRightEdge();
  }

  boolean containsPoint(double x, double y) {
    return bounds.contains(x, y);
  }

  /** @return true when the bar covers its whole area, so the shading behind it is not drawn */
  boolean isOpaque() { return false; }

  void paint(Graphics2D g, DrawContext dc) {
    paintBase(g, dc);
    PathInfo fill = getFillPath();
    Color bg = null;
    if (fill == null || fill.isEnabled()) {
      bg = getBarColor(fill);
      g.setColor(bg);
      paintBar(g, dc);
    }
    drawLabel(g, dc, bg);
    drawBorder(g, dc);
  }

  /**
   * The colour of the bar: the fill path's colour, else the column's colours by the level's delta
   * (buy colour when the ask side is larger) or its volume.
   */
  Color getBarColor(PathInfo fill) {
    if (fill != null && fill.getColor() != null) return fill.getColor();
    if (Util.compare(base.settings.colorMode, "delta") || Util.compare(base.settings.colorMode, "bidAsk"))
      return data.getDelta() >= 0 ? base.settings.buyColor : base.settings.sellColor;
    return base.settings.baseColor;
  }

  /** Paints the background of the cell: the alternate shade of every other bar. */
  void paintBase(Graphics2D g, DrawContext dc) {
    if (isOpaque() || !base.altShade || base.settings.shadeColor == null) return;
    g.setColor(base.settings.shadeColor);
    g.fillRect(cellBounds.x, cellBounds.y, cellBounds.width, cellBounds.height-1);
  }

  /** @return the text of the label in the given format */
  String getLabel(String format) {
    if (Util.compare(format, VolumeImprint.DELTA)) return base.formatVolume(data.getDelta());
    if (Util.compare(format, VolumeImprint.BID_ASK))
      return base.formatVolume(data.getBidVolume()) + base.settings.separator + base.formatVolume(data.getAskVolume());
    return base.formatVolume(data.getVolume());
  }

  /**
   * Draws the label inside the cell when the font is enabled and the cell is tall enough for it,
   * in the label colour or, where that is off, a colour that stands out against the background.
   * A bid/ask label shows an imbalanced side in the font of its strongest imbalance tier.
   */
  void drawLabel(Graphics2D g, DrawContext dc, Color bg) {
    FontInfo fi = getFont();
    if (!isShowLabel() || fi == null || !fi.isEnabled() || fi.getFont() == null) return;
    Font font = fi.getFont();
    g.setFont(font);
    FontMetrics fm = g.getFontMetrics();
    // Labels are dropped where the level is much shorter than the text.
    if (cellBounds.height < fm.getAscent() - 3) return;
    ColorInfo ci = getColor();
    Color color = (ci != null && ci.isEnabled()) ? ci.getColor() : base.imprint.contrastColor(bg, dc);
    String format = getLabelFormat();
    int y = cellBounds.y + cellBounds.height/2 + fm.getAscent()/2 - 1;
    if (Util.compare(format, VolumeImprint.BID_ASK)) {
      MergedTickOperation bidTier = base.getBidTier(data), askTier = base.getAskTier(data);
      String bid = base.formatVolume(data.getBidVolume()), sep = base.settings.separator, ask = base.formatVolume(data.getAskVolume());
      Font bidFont = bidTier != null && bidTier.bidFont != null && bidTier.bidFont.isEnabled() ? bidTier.bidFont.getFont() : font;
      Font askFont = askTier != null && askTier.askFont != null && askTier.askFont.isEnabled() ? askTier.askFont.getFont() : font;
      int w = g.getFontMetrics(bidFont).stringWidth(bid) + fm.stringWidth(sep) + g.getFontMetrics(askFont).stringWidth(ask);
      int x = alignX(w);
      g.setFont(bidFont);
      g.setColor(bidFont != font ? bidTier.bidFont.getColor() : color);
      g.drawString(bid, x, y);
      x += g.getFontMetrics().stringWidth(bid);
      g.setFont(font);
      g.setColor(color);
      g.drawString(sep, x, y);
      x += fm.stringWidth(sep);
      g.setFont(askFont);
      g.setColor(askFont != font ? askTier.askFont.getColor() : color);
      g.drawString(ask, x, y);
      return;
    }
    String txt = getLabel(format);
    g.setColor(color);
    g.drawString(txt, alignX(fm.stringWidth(txt)), y);
  }

  /** @return the x where text of the given width starts, by the label alignment */
  int alignX(int w) {
    String align = getAltAlignment();
    if (Util.compare(align, VolumeImprint.LEFT)) return cellBounds.x + 2;
    if (Util.compare(align, VolumeImprint.RIGHT)) return cellBounds.x + cellBounds.width - w - 2;
    return cellBounds.x + cellBounds.width/2 - w/2;
  }

  /**
   * Outlines the cell with the hover path while the mouse is over it (where hover highlighting is
   * on), or, for the point of control level, with the outline path where the bar is bordered.
   */
  void drawBorder(Graphics2D g, DrawContext dc) {
    PathInfo path = null;
    if (highlighted && isHighlighted()) path = getHoverPath();
    if (path == null && isBordered() && data.isPoc()) path = getOutlinePath();
    if (path == null || !path.isEnabled() || path.getColor() == null) return;
    g.setColor(path.getColor());
    g.setStroke(path.getStroke());
    g.drawRect(cellBounds.x, cellBounds.y, cellBounds.width-1, cellBounds.height-1);
  }
}
