package com.melsanex.platform.premium_study;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.NVP;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.ColorDescriptor;
import com.melsanex.platform.sdk.common.desc.DiscreteDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingGroup;
import com.melsanex.platform.sdk.draw.Figure;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Volume Profile: the volume traded at each price over a span (the latest day, week or month, or
 * the visible bars), drawn as horizontal bars at the side of the chart, with the value area and
 * the point of control. The ticks of the span are read in the background while a loading message
 * shows (LoadingFigure); live ticks are then added as they come.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="VOLUME_PROFILE",
    rb="com.melsanex.platform.premium_study.nls.strings",
    name="TITLE_VOLUME_PROFILE",
    desc="DESC_VOLUME_PROFILE",
    menu="MENU_VOLUME",
    overlay=true,
    requiresVolume=true,
    requiresBarUpdates=true)
public class VolumeProfileStudy extends Study
{
  final static String SPAN = "span", RTH = "rth", TICK_INTERVAL = "tickInterval", VA_PERCENT = "vaPercent", ALIGN = "align",
      WIDTH = "width", BAR_COLOR = "barColor", VA_COLOR = "vaColor", POC_LINE = "pocLine", VA_LINES = "vaLines";
  final static String DAY = "day", WEEK = "week", MONTH = "month", VISIBLE = "visible", LEFT = "LEFT", RIGHT = "RIGHT";

  /** True while the ticks of the span are read */
  volatile boolean loading;
  private volatile VolumeProfile profile;
  private long start = -1, end = -1;
  private final LoadingFigure loadingFigure = new LoadingFigure(this);
  private final ProfileFigure profileFigure = new ProfileFigure();

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    List<NVP> spans = new ArrayList<>();
    spans.add(new NVP(get("LBL_DAY"), DAY));
    spans.add(new NVP(get("LBL_WEEK"), WEEK));
    spans.add(new NVP(get("LBL_MONTH"), MONTH));
    spans.add(new NVP(get("LBL_VISIBLE_BARS"), VISIBLE));
    List<NVP> aligns = new ArrayList<>();
    aligns.add(new NVP(get("LBL_LEFT"), LEFT));
    aligns.add(new NVP(get("LBL_RIGHT"), RIGHT));

    SettingGroup grp = sd.addTab(get("TAB_GENERAL")).addGroup("", false);
    grp.addRow(new DiscreteDescriptor(SPAN, get("LBL_SPAN"), DAY, spans));
    grp.addRow(new BooleanDescriptor(RTH, get("LBL_RTH_DATA"), false, false));
    grp.addRow(new IntegerDescriptor(TICK_INTERVAL, get("LBL_TICK_INTERVAL"), 1, 1, 999999, 1));
    grp.addRow(new IntegerDescriptor(VA_PERCENT, get("LBL_VALUE_AREA_PERCENT"), 70, 1, 100, 1));
    grp = sd.addTab(get("TAB_DISPLAY")).addGroup("", false);
    grp.addRow(new DiscreteDescriptor(ALIGN, get("LBL_ALIGN"), RIGHT, aligns));
    grp.addRow(new IntegerDescriptor(WIDTH, get("LBL_WIDTH_PERCENT"), 25, 1, 100, 1));
    grp.addRow(new ColorDescriptor(BAR_COLOR, get("LBL_BAR_COLOR"), Util.getAlphaFill(defaults.getGrey(), 120)));
    grp.addRow(new ColorDescriptor(VA_COLOR, get("LBL_VALUE_AREA_COLOR"), Util.getAlphaFill(defaults.getBlue(), 120)));
    grp.addRow(new PathDescriptor(POC_LINE, get("LBL_POC_LINE"), defaults.getYellowLine(), 1, null, true, false, true));
    grp.addRow(new PathDescriptor(VA_LINES, get("LBL_VALUE_AREA_LINES"), defaults.getBlueLine(), 1, new float[] {3, 3}, true, false, true));
    sd.addQuickSettings(SPAN, RTH, TICK_INTERVAL, VA_PERCENT, ALIGN, WIDTH);
    createRD();
  }

  @Override
  public void clearState()
  {
    super.clearState();
    profile = null;
    start = end = -1;
  }

  @Override
  protected void calculateValues(DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    Instrument instr = ctx.getInstrument();
    if (series == null || series.size() == 0 || instr == null || loading) return;
    Settings s = getSettings();
    boolean rth = s.getBoolean(RTH, false);
    String span = s.getString(SPAN);
    long last = instr.getLastTimestamp() > 0 ? instr.getLastTimestamp() : ctx.getCurrentTime();
    long st, et;
    if (Util.compare(span, VISIBLE)) { st = series.getVisibleStartTime(); et = series.getVisibleEndTime(); }
    else if (Util.compare(span, WEEK)) { st = instr.getStartOfWeek(last, rth); et = instr.getEndOfWeek(last, rth); }
    else if (Util.compare(span, MONTH)) { st = instr.getStartOfMonth(last, rth); et = instr.getEndOfMonth(last, rth); }
    else { st = instr.getStartOfDay(last, rth); et = instr.getEndOfDay(last, rth); }
    if (profile != null && st == start && et == end) return;
    start = st;
    end = et;
    loading = true;
    addFigure(loadingFigure);
    addFigure(profileFigure);
    int tickInterval = s.getInteger(TICK_INTERVAL, 1);
    Util.schedule(() -> {
      try {
        VolumeProfile p = new VolumeProfile(st, et, instr, tickInterval);
        instr.forEachTick(st, Math.min(et, ctx.getCurrentTime() + 300000L), rth, p::addTick);
        profile = p;
      }
      finally {
        loading = false;
        notifyRedraw();
      }
    });
  }

  @Override
  public void onTick(DataContext ctx, Tick tick)
  {
    VolumeProfile p = profile;
    if (p == null || loading) return;
    if (tick.getTime() >= end) {
      // The span is over: the next one is read.
      calculateValues(ctx);
      return;
    }
    if (tick.getTime() >= start && ctx.getInstrument().isInsideTradingHours(tick.getTime(), getSettings().getBoolean(RTH, false))) p.addTick(tick);
  }

  /** The profile's levels as bars from the chart's side, the value area and the point of control. */
  private class ProfileFigure extends Figure
  {
    @Override
    public void draw(Graphics2D g, DrawContext ctx)
    {
      VolumeProfile p = profile;
      if (p == null || loading) return;
      List<ImprintLayer> levels = new ArrayList<>(p.getLayers());
      double max = p.getMaxVolume();
      if (levels.isEmpty() || max <= 0) return;
      Settings s = getSettings();
      Rectangle b = ctx.getBounds();
      int maxWidth = b.width * s.getInteger(WIDTH, 25) / 100;
      boolean right = !Util.compare(s.getString(ALIGN), LEFT);
      int[] va = p.getValueArea(s.getInteger(VA_PERCENT, 70) / 100.0);
      Color barColor = s.getColor(BAR_COLOR), vaColor = s.getColor(VA_COLOR);
      double half = ctx.getDataContext().getInstrument().getTickSize() / 2;
      for (int i = 0; i < levels.size(); i++) {
        ImprintLayer level = levels.get(i);
        int y1 = ctx.translateValue(level.getHigh() - half), y2 = ctx.translateValue(level.getLow() - half);
        int w = Math.max(1, (int)(level.getVolume() / max * maxWidth));
        boolean inVa = va != null && va[0] >= 0 && i >= va[0] && i <= va[1];
        g.setColor(inVa && vaColor != null ? vaColor : barColor);
        g.fillRect(right ? b.x + b.width - w : b.x, y1, w, Math.max(1, y2 - y1 - 1));
      }
      drawLine(g, ctx, s.getPath(POC_LINE), p.getPocPrice());
      if (va != null && va[0] >= 0) {
        drawLine(g, ctx, s.getPath(VA_LINES), p.getHighPrice(va));
        drawLine(g, ctx, s.getPath(VA_LINES), p.getLowPrice(va));
      }
    }

    private void drawLine(Graphics2D g, DrawContext ctx, PathInfo path, float price)
    {
      if (path == null || !path.isEnabled() || path.getColor() == null || price == 0) return;
      Rectangle b = ctx.getBounds();
      int y = ctx.translateValue(price);
      g.setColor(path.getColor());
      g.setStroke(path.getStroke());
      g.drawLine(b.x, y, b.x + b.width, y);
    }
  }
}
