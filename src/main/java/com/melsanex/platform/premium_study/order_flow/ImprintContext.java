package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.premium_study.ImprintLayer;
import com.melsanex.platform.premium_study.ProfileBar;
import com.melsanex.platform.premium_study.VolumeProfile;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * The figure of one profile of the volume imprint: the bar's price levels in one or two columns
 * (profile, ladder, bid/ask, delta or volume), its open/close mark, the naked POC and unfinished
 * auction lines and the totals under the bar. The summary profile (a ProfileBar) is drawn the same
 * way in a single column at the side of the chart.
 */
class ImprintContext extends Figure {
  /** How the columns are drawn: side by side with their own alignments, or compact when narrow. */
  enum DisplayMode {
    NORMAL, COMPACT;
    boolean isCompact() { return this == COMPACT; }
  }

  /**
   * The drawing settings of the columns, taken from the study's settings when the figure is laid
   * out: colours, fonts, paths, alignments and label formats of the cell, delta and volume
   * columns.
   */
  static class Style {
    String insideAlignment = VolumeImprint.MIDDLE, separator;
    String cellAltAlignment, cellLabelFormat, colorMode;
    FontInfo cellFont;
    ColorInfo cellColor, highlightFill, selectFill;
    boolean cellHighlight = true, colorCells, showZeros;
    Color buyColor, sellColor, shadeColor, baseColor;
    PathInfo deltaFillPath, deltaOutlinePath, deltaHoverPath;
    boolean deltaHighlight = true, deltaBordered, deltaShowLabel = true;
    String deltaAlignment, deltaAltAlignment, deltaLabelFormat;
    FontInfo deltaFont;
    ColorInfo deltaColor;
    PathInfo volumeFillPath, volumeOutlinePath, volumeHoverPath;
    boolean volumeHighlight = true, volumeBordered, volumeShowLabel = true;
    String volumeAlignment, volumeAltAlignment, volumeLabelFormat;
    FontInfo volumeFont;
    ColorInfo volumeColor;

    Style(VolumeImprint s, DrawContext ctx, boolean etSession) {
      separator = s.baSep == null ? " x " : s.baSep;
      showZeros = s.showBAZeros;
      cellAltAlignment = s.baLblAlign;
      cellLabelFormat = s.baLblType;
      cellFont = s.baLblFont;
      cellColor = s.baFontColor;
      colorCells = s.baShowFill;
      colorMode = s.showBidAskVol ? VolumeImprint.BID_ASK : (s.histColorMethod == VolumeImprint.HistColorMethod.DELTA ? VolumeImprint.DELTA : VolumeImprint.VOLUME);
      buyColor = s.askColor;
      sellColor = s.bidColor;
      baseColor = (etSession && s.ethBarColor != null) ? s.ethBarColor : s.volColor;
      shadeColor = Util.getAlphaFill(ctx.getDefaults().getGrey(), 40);
      Color line = ctx.getDefaults().getLineColor();
      highlightFill = new ColorInfo(Util.getAlphaFill(line, 60), true);
      // The ladder's value area colour; a ladder without one marks no value area.
      selectFill = s.valueLColor != null ? s.valueLColor : new ColorInfo(ctx.getDefaults().getGrey(), false);
      PathInfo hover = new PathInfo(line, 1f, null, true, false, false, 0, null);

      deltaFillPath = new PathInfo(null, 1f, null, s.dShowFill, false, false, 0, null);
      deltaOutlinePath = s.dPocBox;
      deltaHoverPath = hover;
      deltaBordered = s.dPocBox != null && s.dPocBox.isEnabled();
      deltaAlignment = s.dHist ? s.dHistAlign : VolumeImprint.MIDDLE;
      deltaAltAlignment = s.dLblAlign;
      deltaLabelFormat = s.dLblType;
      deltaFont = s.dLblFont;
      deltaColor = s.dFontColor;

      volumeFillPath = new PathInfo(baseColor, 1f, null, s.vShowFill, false, false, 0, null);
      volumeOutlinePath = s.vPocBox;
      volumeHoverPath = hover;
      volumeBordered = s.vPocBox != null && s.vPocBox.isEnabled();
      volumeAlignment = s.vHist ? s.vHistAlign : VolumeImprint.LEFT;
      volumeAltAlignment = s.vLblAlign;
      volumeLabelFormat = s.vLblType;
      volumeFont = s.vLblFont;
      volumeColor = s.vFontColor;
    }
  }

  final VolumeImprint imprint;
  final VolumeProfile profile;
  /** The trading session the bar belongs to (intraday bars only, 0 otherwise) */
  long sessionStart, sessionEnd;
  /** True for the extended session part of a split daily bar */
  boolean etSession;
  /** True for every other bar, whose background is shaded */
  boolean altShade;
  DisplayMode displayMode = DisplayMode.NORMAL;
  Style settings;
  List<ImprintBarBase> bars = new ArrayList<>();
  private int left, width;

  ImprintContext(VolumeImprint imprint, VolumeProfile profile) {
    this.imprint = imprint;
    this.profile = profile;
  }

  boolean isSummary() { return profile instanceof ProfileBar; }

  /** The scale of the delta bars: the levels of this bar */
  double getMaxDelta() { return profile.getMaxLevelDelta(); }
  double getMinDelta() { return profile.getMinLevelDelta(); }
  double getMaxVolume() { return profile.getMaxVolume(); }

  String formatVolume(double vol) {
    if (vol == 0 && !settings.showZeros) return "";
    return imprint.formatVolume(vol);
  }

  /** @return the strongest imbalance tier of the level's bid, null when there is none or imbalances are off */
  MergedTickOperation getBidTier(ImprintLayer layer) {
    if (!imprint.baImb || imprint.tickOps == null) return null;
    for (MergedTickOperation op : (List<MergedTickOperation>) imprint.tickOps) {
      if (op.isBidImbalance(layer)) return op;
    }
    return null;
  }

  MergedTickOperation getAskTier(ImprintLayer layer) {
    if (!imprint.baImb || imprint.tickOps == null) return null;
    for (MergedTickOperation op : (List<MergedTickOperation>) imprint.tickOps) {
      if (op.isAskImbalance(layer)) return op;
    }
    return null;
  }

  /**
   * Lays the columns out over the bar (or, for the summary, at the chart side): each enabled column
   * takes an equal share of the width and each price level a cell from its low to its high, half a
   * tick down so the cell is centred on the level's price.
   */
  @Override
  public void layout(DrawContext ctx) {
    Rectangle cb = ctx.getBounds();
    imprint.bounds = cb;
    List<ImprintBarBase> lst = new ArrayList<>();
    List<String> cols = new ArrayList<>();
    if (isSummary()) {
      cols.add(imprint.summaryType);
      width = imprint.summaryWidth;
      left = Util.compare(imprint.sumAlign, VolumeImprint.LEFT) ? cb.x + imprint.summaryOffset : cb.x + cb.width - imprint.summaryOffset - width;
    }
    else {
      if (imprint.c1Enabled) cols.add(imprint.type);
      if (imprint.c2Enabled) cols.add(imprint.type2);
      width = Math.max(ctx.getBarWidth() - 2, 1);
      if (imprint.mwEnabled) width = Math.min(width, imprint.maxWidth);
      int x = ctx.translateTime(profile.getStartTime());
      if (Util.compare(imprint.align, VolumeImprint.START)) left = x;
      else if (Util.compare(imprint.align, VolumeImprint.END)) left = x - width;
      else left = x - width/2;
      DataSeries series = ctx.getDataContext() == null ? null : ctx.getDataContext().getDataSeries();
      altShade = series != null && series.findIndex(profile.getStartTime()) % 2 == 1;
    }
    settings = new Style(imprint, ctx, etSession);
    if (cols.isEmpty()) {
      bars = lst;
      return;
    }
    int cw = width / cols.size();
    displayMode = cw < 40 ? DisplayMode.COMPACT : DisplayMode.NORMAL;
    List<ImprintLayer> layers = new ArrayList<>(profile.getLayers());
    int[] va = profile.getValueArea(imprint.valueAreaPct);
    double half = imprint.tickSize / 2;
    ImprintBarBase[] prev = new ImprintBarBase[layers.size()];
    int top = Integer.MAX_VALUE, bottom = Integer.MIN_VALUE;
    for (int c = 0; c < cols.size(); c++) {
      String type = cols.get(c);
      int colX = left + c * cw;
      for (int i = 0; i < layers.size(); i++) {
        ImprintLayer layer = layers.get(i);
        int y1 = ctx.translateValue(layer.getHigh() - half), y2 = ctx.translateValue(layer.getLow() - half);
        Rectangle r = new Rectangle(colX, y1, cw, Math.max(1, y2 - y1));
        ImprintBarBase bar;
        if (Util.compare(type, VolumeImprint.DELTA)) bar = new DeltaBar(this, layer, r);
        else if (Util.compare(type, VolumeImprint.BID_ASK) || Util.compare(type, VolumeImprint.LADDER)) {
          CellBar cell = new CellBar(this, layer, r, r);
          if (Util.compare(type, VolumeImprint.LADDER)) {
            // The ladder marks the value area (selected) and the point of control (its own colour).
            cell.selected = va != null && va[0] >= 0 && i >= va[0] && i <= va[1];
            if (layer.isPoc() && imprint.pocLColor != null && imprint.pocLColor.isEnabled()) cell.customColor = imprint.pocLColor.getColor();
          }
          bar = cell;
        }
        else bar = new VolumeBar(this, layer, r);
        if (prev[i] != null) prev[i].neighbor = bar;
        prev[i] = bar;
        lst.add(bar);
        top = Math.min(top, r.y);
        bottom = Math.max(bottom, r.y + r.height);
      }
    }
    bars = lst;
    if (!lst.isEmpty()) setBounds(new Rectangle(left, top, width, bottom - top));
  }

  /** Marks the level under the point as hovered; true when the point is over a level. */
  @Override
  public boolean contains(double x, double y, DrawContext ctx) {
    boolean found = false;
    for (ImprintBarBase bar : bars) {
      bar.highlighted = !found && bar.containsPoint(x, y);
      if (bar.highlighted) found = true;
    }
    return found;
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx) {
    List<ImprintBarBase> bars = this.bars;
    if (bars.isEmpty()) return;
    for (ImprintBarBase bar : bars) bar.paint(g, ctx);
    if (imprint.showOC && !isSummary() && profile.getOpen() != 0) {
      // Open/close mark: a line at the left side of the bar in the colour of its direction.
      int y1 = ctx.translateValue(profile.getOpen()), y2 = ctx.translateValue(profile.getClose());
      g.setColor(profile.getClose() >= profile.getOpen() ? imprint.askColor : imprint.bidColor);
      g.fillRect(left - 3, Math.min(y1, y2), 2, Math.max(Math.abs(y2 - y1), 1));
    }
    if (!isSummary()) {
      ImprintLayer poc = profile.getPoc();
      if (poc != null) drawUntilTraded(g, ctx, imprint.nakedPOC, poc.getMidPrice());
      List<ImprintLayer> layers = profile.getLayers();
      if (!layers.isEmpty()) {
        ImprintLayer topLayer = layers.get(layers.size()-1), bottomLayer = layers.get(0);
        if (topLayer.isTopLevel()) drawUntilTraded(g, ctx, imprint.uaHighLine, topLayer.getMidPrice());
        if (bottomLayer.isBottomLevel()) drawUntilTraded(g, ctx, imprint.uaLowLine, bottomLayer.getMidPrice());
      }
      if (imprint.showTotals) drawTotals(g, ctx);
    }
  }

  /**
   * Draws a line at the price from the bar to the first later profile that traded at it, or to the
   * end of the session (the chart's edge where there is none) while no later profile did.
   */
  private void drawUntilTraded(Graphics2D g, DrawContext ctx, PathInfo path, float price) {
    if (path == null || !path.isEnabled() || path.getColor() == null) return;
    Rectangle cb = ctx.getBounds();
    int x2 = cb.x + cb.width;
    for (VolumeProfile next = profile.getNext(); next != null; next = next.getNext()) {
      if (next.getTickCount() > 0 && price >= next.getLow() && price <= next.getHigh()) {
        x2 = ctx.translateTime(next.getStartTime());
        break;
      }
      if (sessionEnd > 0 && next.getStartTime() >= sessionEnd) {
        x2 = ctx.translateTime(sessionEnd);
        break;
      }
    }
    int y = ctx.translateValue(price);
    g.setColor(path.getColor());
    g.setStroke(path.getStroke());
    g.drawLine(left + width, y, x2, y);
  }

  /** The totals of the bar, from the bottom up in the rows ImprintTimeLabels names. */
  private void drawTotals(Graphics2D g, DrawContext ctx) {
    Rectangle cb = imprint.bounds;
    if (cb == null || imprint.totalFont == null) return;
    g.setFont(imprint.totalFont.getFont());
    FontMetrics fm = g.getFontMetrics();
    int h = fm.getAscent() + 3;
    int y = cb.y + cb.height - h;
    Color textColor = (imprint.totalFontColor != null && imprint.totalFontColor.isEnabled()) ? imprint.totalFontColor.getColor() : ctx.getDefaults().getLineColor();
    if (imprint.showTPB) {
      long end = profile.getTickCount() == 0 ? profile.getStartTime() : profile.getLastTickTime();
      long d = Math.max(0, end - profile.getStartTime());
      drawTotal(g, fm, String.format("%d:%02d", d / 60000, (d / 1000) % 60), textColor, y + h - 2);
      y -= h;
    }
    if (imprint.showAVAP) { drawTotal(g, fm, imprint.formatVolume(profile.getAvap()), textColor, y + h - 2); y -= h; }
    if (imprint.showVPS) { drawTotal(g, fm, Util.formatVol(Math.round(profile.getVps()), false), textColor, y + h - 2); y -= h; }
    if (imprint.showDeltaPer) {
      double per = profile.getDeltaPercent() * 100;
      drawTotal(g, fm, Math.round(per) + "%", signColor(per, textColor), y + h - 2);
      y -= h;
    }
    if (imprint.showMaxDelta) { drawSigned(g, fm, profile.getMaxDelta(), textColor, y + h - 2); y -= h; }
    if (imprint.showMinDelta) { drawSigned(g, fm, profile.getMinDelta(), textColor, y + h - 2); y -= h; }
    if (imprint.showDeltaChange) { drawSigned(g, fm, profile.getDeltaChange(), textColor, y + h - 2); y -= h; }
    if (imprint.showDeltaDay) { drawSigned(g, fm, sumDelta(sessionStart), textColor, y + h - 2); y -= h; }
    if (imprint.showDelta) { drawSigned(g, fm, profile.getDelta(), textColor, y + h - 2); y -= h; }
    if (imprint.showCumDelta) { drawSigned(g, fm, sumDelta(0), textColor, y + h - 2); y -= h; }
    if (imprint.showVolume) drawTotal(g, fm, imprint.formatVolume(profile.getVolume()), textColor, y + h - 2);
  }

  /** @return the delta of this profile and the previous ones that start at or after the time */
  private double sumDelta(long from) {
    double d = profile.getDelta();
    for (VolumeProfile p = profile.getPrevious(); p != null && p.getStartTime() >= from; p = p.getPrevious()) d += p.getDelta();
    return d;
  }

  private Color signColor(double v, Color def) {
    ColorInfo ci = v >= 0 ? imprint.posColor : imprint.negColor;
    return (ci != null && ci.isEnabled() && v != 0) ? ci.getColor() : def;
  }

  private void drawSigned(Graphics2D g, FontMetrics fm, double v, Color def, int y) {
    drawTotal(g, fm, imprint.formatVolume(v), signColor(v, def), y);
  }

  private void drawTotal(Graphics2D g, FontMetrics fm, String txt, Color color, int y) {
    g.setColor(color);
    g.drawString(txt, left + width/2 - fm.stringWidth(txt)/2, y);
  }
}
