package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.sdk.common.DOMSnapshot;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.DrawContext;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * One column of the order heatmap: the depth of market recorded for one bar (its latest snapshot),
 * each price level with resting orders drawn in the colour of the gradient that its size scores,
 * relative to the largest size of the column. Levels outside the book's best levels (the study's
 * maximum), below the minimum depth quantity or too small for the contrast are not drawn.
 */
class HeatmapColumn {
  final OrderHeatmapStudy study;
  /** The bar index of the column */
  final int index;
  /** The x pixel of the column's left side, set when the figure draws it */
  int xPos;
  /** The number of levels in the drawn price range, -1 when there is nothing to draw */
  int rowCount = -1;
  private float[] prices, sizes;
  /** The gradient index of each level (-1: not drawn), computed by updateLevels */
  private short[] shades;
  private final List<Integer> rows = new ArrayList<>();

  HeatmapColumn(OrderHeatmapStudy study, int index, DOMSnapshot snapshot) {
    this.study = study;
    this.index = index;
    update(snapshot);
  }

  /** Takes the levels of the snapshot: the bids and the asks, each up to the study's maximum of levels */
  void update(DOMSnapshot snapshot) {
    int max = study.showAllValue ? Integer.MAX_VALUE : study.prevMaxLevels;
    float[] bp = snapshot.getBidPrices(), bs = snapshot.getBidSizes(), ap = snapshot.getAskPrices(), as = snapshot.getAskSizes();
    int nb = bp == null ? 0 : Math.min(max, Math.min(bp.length, bs.length));
    int na = ap == null ? 0 : Math.min(max, Math.min(ap.length, as.length));
    float[] p = new float[nb + na], s = new float[nb + na];
    for (int i = 0; i < nb; i++) { p[i] = bp[i]; s[i] = bs[i]; }
    for (int i = 0; i < na; i++) { p[nb + i] = ap[i]; s[nb + i] = as[i]; }
    prices = p;
    sizes = s;
    shades = new short[p.length];
  }

  /** Drops the column's levels */
  void dispose() {
    prices = sizes = null;
    shades = null;
    rows.clear();
  }

  /** @return true for the latest column, whose levels reach forward to the chart's edge */
  boolean isActive() {
    List cols = study.columns;
    return !cols.isEmpty() && cols.get(cols.size()-1) == this;
  }

  /** Finds the levels within the drawn price range (endPrice is the lowest price, startPrice the highest) */
  void layout(float startPrice, float endPrice) {
    rows.clear();
    float[] p = prices;
    if (p == null) { rowCount = -1; return; }
    for (int i = 0; i < p.length; i++) {
      if (p[i] >= endPrice && p[i] <= startPrice) rows.add(i);
    }
    rowCount = rows.isEmpty() ? -1 : rows.size();
  }

  /**
   * Scores the levels: the size against the largest size of the column (of the drawn levels when
   * only the visible range is scaled), taking the maximum order filter as the top of the scale;
   * sizes below the minimum depth quantity are not drawn.
   */
  void updateLevels(DataSeries series, int i, DrawContext ctx) {
    float[] s = sizes;
    short[] sh = shades;
    if (s == null || sh == null) return;
    float max = 0;
    if (study.scaleVisibleValue) { for (int r : rows) max = Math.max(max, s[r]); }
    else { for (float v : s) max = Math.max(max, v); }
    float top = (float)(max * study.maxFilterValue);
    if (top <= 0) top = max;
    for (int k = 0; k < s.length; k++) {
      if (study.mdEnabledValue && s[k] < study.prevMdQty) sh[k] = -1;
      else sh[k] = top <= 0 ? -1 : study.quantize(s[k], top);
    }
  }

  /** Fills the levels of the column, the latest one up to the chart's edge where it is extended */
  void draw(Graphics2D g, int i, DrawContext ctx) {
    float[] p = prices;
    short[] sh = shades;
    Color[] gradient = study.gradient;
    if (p == null || sh == null || gradient == null) return;
    int width = (study.extendValue && isActive()) ? Math.max(study.barWidthPx, study.rightEdgeX - xPos) : study.barWidthPx;
    for (int r : rows) {
      if (sh[r] < 0) continue;
      LevelRect rect = (LevelRect) study.levelsByPrice.get(p[r]);
      if (rect == null) continue;
      g.setColor(gradient[Math.min(sh[r], gradient.length-1)]);
      int h = Math.max(1, rect.yTop - rect.yPos);
      g.fillRect(xPos, rect.yPos, width, h);
      // The levels at the top of the scale are outlined with the lines path.
      if (study.linesPath != null && study.linesPath.isEnabled() && sh[r] >= gradient.length-1) {
        g.setColor(study.linesPath.getColor());
        g.setStroke(study.linesPath.getStroke());
        g.drawLine(xPos, rect.yPos, xPos + width, rect.yPos);
      }
    }
  }

  /** @return the price and size of the level under the point, null when the point is not on one */
  String getPopup(int px, int py, int i, DrawContext ctx) {
    float[] p = prices, s = sizes;
    if (p == null || px < xPos || px >= xPos + study.barWidthPx) return null;
    for (int r : rows) {
      LevelRect rect = (LevelRect) study.levelsByPrice.get(p[r]);
      if (rect == null) continue;
      if (py >= rect.yPos && py < Math.max(rect.yPos + 1, rect.yTop)) return study.get("LBL_HEATMAP_POPUP", study.format(p[r]), study.format(s[r]));
    }
    return null;
  }
}
