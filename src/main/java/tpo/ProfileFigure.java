package tpo;

import com.melsanex.platform.premium_study.ImprintLayer;
import com.melsanex.platform.premium_study.VolumeProfile;
import com.melsanex.platform.sdk.common.ColorInfo;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws one TPO profile: a row of letters (periods) at each price level, coloured for the point of
 * control, the single prints and the value area, with the open range and initial balance bars on
 * its left, the open and close markers, its price lines and, when enabled, the volume profile of
 * the same range beside it. A merged figure draws the profiles of its merge range as one profile
 * (the rows of the later profiles continue the rows of the earlier ones); the profiles it covers
 * draw nothing themselves.
 */
class ProfileFigure extends Figure {
  ProfileFigure(TpoStudy study, TpoProfile profile, VolumeProfile vp) {
    this.study = study;
    this.profile = profile;
    this.vp = vp;
    aligned = study.alignedTpos.contains(profile.startTime());
  }

  /** The profiles this figure draws: itself, followed by the ones its merge range covers */
  private List<ProfileFigure> group() {
    List<ProfileFigure> group = new ArrayList<>();
    group.add(this);
    if (merge == null) return group;
    for (Object o : study.profiles) {
      ProfileFigure f = (ProfileFigure)o;
      if (f != this && f.profile.startTime() > merge[0] && f.profile.startTime() < merge[1]) group.add(f);
    }
    return group;
  }

  /** True if the merge range of an earlier figure takes this profile in */
  private boolean isMerged() {
    for (Object o : study.profiles) {
      ProfileFigure f = (ProfileFigure)o;
      if (f == this || f.merge == null) continue;
      if (profile.startTime() > f.merge[0] && profile.startTime() < f.merge[1]) return true;
    }
    return false;
  }

  @Override
  public void layout(DrawContext ctx) {
    rows = new ArrayList<>();
    vpBounds = null;
    if (isMerged()) {
      setBounds(null);
      return;
    }
    List<ProfileFigure> group = group();
    Rectangle view = ctx.getBounds();
    int x = ctx.translateTime(profile.startTime());
    long end = merge != null ? merge[1] : profile.endTime();
    int endX = end == Long.MAX_VALUE ? view.x + view.width : ctx.translateTime(end);

    // Session alignment puts each letter in the column of its session, so letters of one period
    // line up across the rows.
    sessionAligned = study.alignLetters || aligned;
    sessionMap = new ArrayList();
    for (ProfileFigure f : group) {
      for (Object s : f.profile.getSessions()) {
        if (!sessionMap.contains(s)) sessionMap.add(s);
      }
    }

    // The periods of each price level across the group, to size the columns
    Map<Float, Integer> counts = new HashMap<>();
    int maxColumns = 0;
    for (ProfileFigure f : group) {
      for (BarData bar : f.profile.getBars()) {
        int n = counts.getOrDefault(bar.getLow(), 0) + bar.getPeriodCount();
        counts.put(bar.getLow(), n);
        maxColumns = Math.max(maxColumns, n);
      }
    }
    if (sessionAligned) maxColumns = Math.max(maxColumns, sessionMap.size());

    int vpSpace = study.showVP && vp != null ? study.vpWidth : 0;
    columnWidth = Math.max(1, study.width);
    if (study.constrainWidth && maxColumns > 0) {
      int space = endX - x - vpSpace;
      columnWidth = Math.max(1, Math.min(columnWidth, space / maxColumns));
    }

    int tpoX = study.vpLeft ? x + vpSpace : x;
    int top = Integer.MAX_VALUE, bottom = Integer.MIN_VALUE, right = tpoX;
    Map<Float, Integer> offsets = new HashMap<>();
    for (ProfileFigure f : group) {
      for (BarData bar : f.profile.getBars()) {
        int y1 = ctx.translateValue(bar.getHigh());
        int y2 = ctx.translateValue(bar.getLow());
        int columns = sessionAligned ? sessionMap.size() : bar.getPeriodCount();
        // A merged row continues after the letters the earlier profiles put at the same price
        int offset = sessionAligned ? 0 : offsets.getOrDefault(bar.getLow(), 0);
        offsets.put(bar.getLow(), offset + bar.getPeriodCount());
        Rectangle rect = new Rectangle(tpoX + offset*columnWidth, y1, columns*columnWidth, Math.max(1, y2 - y1));
        ProfileRow row = new ProfileRow(this, bar, rect);
        rows.add(row);
        top = Math.min(top, rect.y);
        bottom = Math.max(bottom, rect.y + rect.height);
        right = Math.max(right, rect.x + rect.width);
      }
    }
    colorRows(group);

    if (vpSpace > 0) {
      int vx = study.vpLeft ? x : right;
      int vy1 = ctx.translateValue(vp.getHigh());
      int vy2 = ctx.translateValue(vp.getLow());
      vpBounds = new Rectangle(vx, Math.min(vy1, vy2), vpSpace, Math.abs(vy2 - vy1) + 1);
      top = Math.min(top, vpBounds.y);
      bottom = Math.max(bottom, vpBounds.y + vpBounds.height);
      right = Math.max(right, vpBounds.x + vpBounds.width);
    }
    if (rows.isEmpty() && vpBounds == null) {
      setBounds(null);
      return;
    }
    setBounds(new Rectangle(x, top, Math.max(1, right - x), Math.max(1, bottom - top)));
  }

  /** The point of control, the single prints and the value area rows get their own colours */
  private void colorRows(List<ProfileFigure> group) {
    float poc = profile.getPoc();
    int[] range = study.rangeByTime ? profile.getTimeRange(study.perRangeFraction) : profile.getVolumeRange(study.perRangeFraction);
    float vaHigh = profile.getHighOf(range), vaLow = profile.getLowOf(range);
    float high = profile.getHigh(), low = profile.getLow();
    for (ProfileRow row : rows) {
      BarData bar = row.level;
      row.color = null;
      if (bar.getProfile() != profile) continue;
      if (showPoc() && study.pocColor != null && study.pocColor.isEnabled() && bar.contains(poc)) {
        row.color = study.pocColor.getColor();
      }
      // A single print is a lone letter inside the profile's range (not at its high or low)
      else if (study.spColor != null && study.spColor.isEnabled() && bar.getPeriodCount() == 1 && group.size() == 1
          && bar.getHigh() < high && bar.getLow() > low) {
        row.color = study.spColor.getColor();
      }
      else if (study.showRange && study.rangeBarColor != null && study.rangeBarColor.isEnabled() && bar.getLow() >= vaLow && bar.getHigh() <= vaHigh) {
        row.color = study.rangeBarColor.getColor();
      }
    }
  }

  /** Whether the session setting draws the POC of this profile (the day or the evening part of a split day) */
  boolean showPoc() {
    return showsSession(study.pocSession);
  }

  boolean showsSession(String session) {
    if (Util.isEmpty(session) || Util.compare(session, TpoStudy.BOTH)) return true;
    if (Util.compare(session, TpoStudy.ETH)) return eveningStart;
    return !eveningStart;
  }

  @Override
  public boolean contains(double x, double y, DrawContext ctx) {
    Rectangle b = getBounds();
    return b != null && b.contains(x, y);
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx) {
    Rectangle b = getBounds();
    if (b == null) return;
    int x = b.x;
    int right = b.x + b.width;

    int[] range = study.rangeByTime ? profile.getTimeRange(study.perRangeFraction) : profile.getVolumeRange(study.perRangeFraction);
    float vaHigh = profile.getHighOf(range), vaLow = profile.getLowOf(range);
    if (study.showRange && study.rangeFill != null && study.rangeFill.isEnabled()) {
      int y1 = ctx.translateValue(vaHigh), y2 = ctx.translateValue(vaLow);
      g.setColor(study.rangeFill.getColor());
      g.fillRect(x, y1, right - x, Math.max(1, y2 - y1));
    }

    for (ProfileRow row : rows) row.paint(g);
    drawRowTotals(g);

    // Open range and initial balance: bars left of the first column
    int tpoX = study.vpLeft && vpBounds != null ? vpBounds.x + vpBounds.width : x;
    if (study.orEnabled && study.orColor != null && profile.getLowerRangeHigh() > 0) {
      drawRangeBar(g, ctx, tpoX - 4, profile.getLowerRangeHigh(), profile.getLowerRangeLow(), study.orColor);
    }
    if (study.ibrEnabled && study.ibrColor != null && profile.getIbrHigh() > 0) {
      drawRangeBar(g, ctx, tpoX - 8, profile.getIbrHigh(), profile.getIbrLow(), study.ibrColor);
      float ib = profile.getIbrHigh() - profile.getIbrLow();
      drawExtension(g, ctx, study.ibrTop1, study.ibrBottom1, study.ibrExt1Fraction * ib, x, right);
      drawExtension(g, ctx, study.ibrTop2, study.ibrBottom2, study.ibrExt2Fraction * ib, x, right);
      drawExtension(g, ctx, study.ibrTop3, study.ibrBottom3, study.ibrExt3Fraction * ib, x, right);
      drawExtension(g, ctx, study.ibrTop4, study.ibrBottom4, study.ibrExt4Fraction * ib, x, right);
    }

    // Open marker left of the first column, close marker right of the longest row
    drawMarker(g, ctx, study.openMarker, profile.getLeftMarkerPrice(), tpoX - 12);
    int rowsRight = tpoX;
    for (ProfileRow row : rows) rowsRight = Math.max(rowsRight, row.getRight());
    drawMarker(g, ctx, study.closeMarker, profile.getRightMarkerPrice(), rowsRight + 1);

    if (showPoc()) drawLine(g, ctx, study.pocLine, profile.getPoc(), x, right);
    drawLine(g, ctx, study.highLine, profile.getHigh(), x, right);
    drawLine(g, ctx, study.lowLine, profile.getLow(), x, right);
    drawLine(g, ctx, study.midLine, (profile.getHigh() + profile.getLow()) / 2f, x, right);
    if (study.showRange) {
      drawLine(g, ctx, study.rangeLine, vaHigh, x, right);
      drawLine(g, ctx, study.rangeLine, vaLow, x, right);
    }
    drawVolumeProfile(g, ctx);
  }

  /** The number of letters at each price, right of its last row */
  private void drawRowTotals(Graphics2D g) {
    FontInfo fi = study.rowTotalsFont;
    if (fi == null || !fi.isEnabled() || rows.isEmpty()) return;
    g.setFont(fi.getFont());
    FontMetrics fm = g.getFontMetrics();
    Map<Float, Integer> totals = new HashMap<>();
    Map<Float, ProfileRow> last = new HashMap<>();
    for (ProfileRow row : rows) {
      totals.merge(row.level.getLow(), row.level.getPeriodCount(), Integer::sum);
      last.put(row.level.getLow(), row);
    }
    for (ProfileRow row : rows) {
      // Totals go on the last row drawn at a price (a merged row ends with the latest profile)
      if (row.bounds.height < fm.getAscent() - 2) return;
      if (last.get(row.level.getLow()) != row) continue;
      String label = String.valueOf(totals.get(row.level.getLow()));
      g.setColor(fi.getColor());
      int y = row.bounds.y + row.bounds.height - (row.bounds.height - fm.getAscent())/2;
      g.drawString(label, row.getRight() + 3, y);
    }
  }

  private void drawRangeBar(Graphics2D g, DrawContext ctx, int x, float high, float low, Color color) {
    int y1 = ctx.translateValue(high), y2 = ctx.translateValue(low);
    g.setColor(color);
    g.fillRect(x, y1, 3, Math.max(1, y2 - y1));
  }

  private void drawExtension(Graphics2D g, DrawContext ctx, PathInfo top, PathInfo bottom, double ext, int x1, int x2) {
    if (ext <= 0) return;
    drawLine(g, ctx, top, (float)(profile.getIbrHigh() + ext), x1, x2);
    drawLine(g, ctx, bottom, (float)(profile.getIbrLow() - ext), x1, x2);
  }

  private void drawMarker(Graphics2D g, DrawContext ctx, ColorInfo marker, float price, int x) {
    if (marker == null || !marker.isEnabled() || price == 0) return;
    int y = ctx.translateValue(price);
    int h = Math.max(3, (int)Math.round(ctx.getTickHeight() * profile.getTicksPerRow()));
    g.setColor(marker.getColor());
    g.fillRect(x, y - h/2, 3, h);
  }

  void drawLine(Graphics2D g, DrawContext ctx, PathInfo path, float price, int x1, int x2) {
    if (path == null || !path.isEnabled() || path.getColor() == null || price == 0) return;
    int y = ctx.translateValue(price);
    g.setColor(path.getColor());
    g.setStroke(path.getStroke());
    g.drawLine(x1, y, x2, y);
    FontInfo fi = study.lineFont;
    if (fi != null && fi.isEnabled()) {
      g.setFont(fi.getFont());
      if (fi.getColor() != null) g.setColor(fi.getColor());
      g.drawString(ctx.format(price), x2 + 2, y + g.getFontMetrics().getAscent()/2);
    }
  }

  /** The volume profile of the range: a bar per level, as the volume or split by bid and ask */
  private void drawVolumeProfile(Graphics2D g, DrawContext ctx) {
    if (vpBounds == null || vp == null) return;
    List levels = new ArrayList(vp.getLevels());
    double max = vp.getMaxVolume();
    if (levels.isEmpty() || max <= 0) return;
    int[] va = vp.getValueArea(study.vpPerRangeFraction);
    float vaHigh = vp.getHighPrice(va), vaLow = vp.getLowPrice(va);
    float poc = vp.getPocPrice();
    double half = profile.getInstrument().getTickSize() / 2;

    if (study.showVPRange && study.vpRangeFill != null && study.vpRangeFill.isEnabled()) {
      int y1 = ctx.translateValue(vaHigh + half), y2 = ctx.translateValue(vaLow - half);
      g.setColor(study.vpRangeFill.getColor());
      g.fillRect(vpBounds.x, y1, vpBounds.width, Math.max(1, y2 - y1));
    }
    FontInfo volFont = study.vpVolumeFont;
    for (Object o : levels) {
      ImprintLayer level = (ImprintLayer)o;
      int y1 = ctx.translateValue(level.getHigh() + half), y2 = ctx.translateValue(level.getLow() - half);
      int h = Math.max(1, y2 - y1 - 1);
      int w = Math.max(1, (int)(level.getVolume() / max * vpBounds.width));
      int bx = study.vpRight ? vpBounds.x + vpBounds.width - w : vpBounds.x;
      boolean isPoc = level.getLow() <= poc && poc <= level.getHigh();
      boolean inVa = level.getLow() >= vaLow && level.getHigh() <= vaHigh;
      if (isPoc && study.vpPocColor != null && study.vpPocColor.isEnabled() && showsSession(study.vpPocSession)) {
        g.setColor(study.vpPocColor.getColor());
        g.fillRect(bx, y1, w, h);
      }
      else if (study.showBidAsk) {
        // The ask part on the side the bars grow from, the bid part after it
        int aw = (int)Math.round(w * (level.getVolume() <= 0 ? 0 : level.getAskVolume() / level.getVolume()));
        int ax = study.vpRight ? bx + w - aw : bx;
        int bidX = study.vpRight ? bx : bx + aw;
        g.setColor(study.vpAskColor);
        g.fillRect(ax, y1, aw, h);
        g.setColor(study.vpBidColor);
        g.fillRect(bidX, y1, w - aw, h);
      }
      else {
        boolean range = study.showVPRange && inVa && study.vpRangeBarColor != null && study.vpRangeBarColor.isEnabled();
        g.setColor(range ? study.vpRangeBarColor.getColor() : study.vpBarColor);
        g.fillRect(bx, y1, w, h);
      }
      if (volFont != null && volFont.isEnabled()) {
        g.setFont(volFont.getFont());
        FontMetrics fm = g.getFontMetrics();
        String label = Util.formatVol(level.getVolume(), study.formatMK);
        if (fm.getAscent() <= h + 2 && fm.stringWidth(label) + 2 <= vpBounds.width) {
          g.setColor(volFont.getColor());
          int lx = study.vpRight ? vpBounds.x + vpBounds.width - fm.stringWidth(label) - 2 : vpBounds.x + 2;
          g.drawString(label, lx, y1 + h - (h - fm.getAscent())/2);
        }
      }
    }
    if (showsSession(study.vpPocSession)) drawLine(g, ctx, study.vpPocLine, poc, vpBounds.x, vpBounds.x + vpBounds.width);
    if (study.showVPRange) {
      drawLine(g, ctx, study.vpRangeLine, vaHigh, vpBounds.x, vpBounds.x + vpBounds.width);
      drawLine(g, ctx, study.vpRangeLine, vaLow, vpBounds.x, vpBounds.x + vpBounds.width);
    }
  }

  final TpoStudy study;
  final TpoProfile profile;
  /** The volume profile of the same range (null unless the study shows it) */
  final VolumeProfile vp;
  /** Split marks both halves of a split profile; the earlier half points at the later one */
  boolean split;
  ProfileFigure splitTarget;
  /** {start, end} of the profiles drawn as one, starting with this one */
  long[] merge;
  boolean eveningStart, dayStart;
  /** The user aligned the letters of this profile (its menu) */
  boolean aligned;
  boolean sessionAligned;
  int columnWidth = 1;
  List sessionMap = new ArrayList();
  List<ProfileRow> rows = new ArrayList<>();
  Rectangle vpBounds;
}
