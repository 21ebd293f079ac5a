package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.Bar;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.FontDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Open, High, Low, Close: the levels of each day, week or month drawn over its bars (OhlcSegment,
 * OhlcFigure): the open, the high and low so far, their middle, the close, high, low and open of
 * the previous period, the range before the regular session and the opening range (the first
 * minutes of the session). The periods are built from the bars (OhlcBarHandler) and kept up to date
 * from the live ticks (OhlcTickHandler).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_OHLC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_OHLC",
    name="NAME_OHLC",
    desc="DESC_OHLC",
    menu="LBL_OVERLAYS",
    overlay=true,
    requiresBarUpdates=true)
public class OHLC extends Study
{
  static final String DAY = "Day", WEEK = "Week", MONTH = "Month";
  static final String[] PERIODS = { DAY, WEEK, MONTH };
  static final String[] ALIGNMENTS = { "L", "M", "R" };
  final static String PERIOD = "period", RTH = "rth", LIMIT_TO_RANGE = "limitToRange", OPENING_RANGE = "openingRange",
      CLIP_LAST = "clipLast", EXTEND_HIGH = "extendHigh", EXTEND_LOW = "extendLow", EXTEND_MID = "extendMid",
      FONT = "font", ALIGN = "align";

  enum Values { DHIGH_VAL, DLOW_VAL, DMID_VAL }

  // The settings as read for the latest calculation (see readSettings()); the segments read them
  // while they lay out and draw.
  PathInfo openPath, highPath, lowPath, prevClosePath, prevOpenPath, prevLowPath, prevHighPath, rangeHighPath, rangeLowPath,
      midPath, openingRangeLowPath, openingRangeHighPath, extendedHighPath, extendedLowPath, extendedMidPath;
  FontInfo labelFont;
  String labelAlignment = "R";
  boolean clipLastSegment = true, limitToRange = false, rth = false;
  long openingRangeDuration = 30 * 60000L;
  String period = DAY;

  final List<OhlcSegment> segments = Collections.synchronizedList(new ArrayList<>());
  List<OhlcSegment> visibleSegments = new ArrayList<>();

  private OhlcTickHandler tickHandler;
  private OhlcFigure figure;

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(PERIOD, get("PERIOD"), PERIODS, DAY));
    grp.addRow(new BooleanDescriptor(RTH, get("LBL_RTH_DATA"), false));
    grp.addRow(new BooleanDescriptor(LIMIT_TO_RANGE, get("LIMIT_TO_RANGE"), false));
    grp.addRow(new IntegerDescriptor(OPENING_RANGE, get("OPENING_RANGE_MINUTES"), 30, 1, 1440, 1));
    grp.addRow(new BooleanDescriptor(CLIP_LAST, get("CLIP_LAST_PERIOD"), true));
    grp.addRow(new BooleanDescriptor(EXTEND_HIGH, get("EXTEND_HIGH"), false));
    grp.addRow(new BooleanDescriptor(EXTEND_LOW, get("EXTEND_LOW"), false));
    grp.addRow(new BooleanDescriptor(EXTEND_MID, get("EXTEND_MID"), false));
    grp.addRow(new FontDescriptor(FONT, get("LABEL_FONT"), defaults.getFont(), defaults.getTextColor(), true));
    grp.addRow(new InputDescriptor(ALIGN, get("LABEL_ALIGNMENT"), ALIGNMENTS, "R"));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor("openPath", get("OPEN"), defaults.getLineColor(), 1.0f, null, true, false, true));
    grp.addRow(new PathDescriptor("highPath", get("HIGH"), defaults.getGreenLine(), 1.0f, null, true, false, true));
    grp.addRow(new PathDescriptor("lowPath", get("LOW"), defaults.getRedLine(), 1.0f, null, true, false, true));
    grp.addRow(new PathDescriptor("midPath", get("MID"), defaults.getYellowLine(), 1.0f, new float[] {3, 3}, false, false, true));
    grp.addRow(new PathDescriptor("prevClosePath", get("PREV_CLOSE"), defaults.getBlueLine(), 1.0f, null, true, false, true));
    grp.addRow(new PathDescriptor("prevOpenPath", get("PREV_OPEN"), defaults.getLineColor(), 1.0f, new float[] {3, 3}, false, false, true));
    grp.addRow(new PathDescriptor("prevHighPath", get("PREV_HIGH"), defaults.getGreenLine(), 1.0f, new float[] {3, 3}, false, false, true));
    grp.addRow(new PathDescriptor("prevLowPath", get("PREV_LOW"), defaults.getRedLine(), 1.0f, new float[] {3, 3}, false, false, true));
    grp.addRow(new PathDescriptor("rangeHighPath", get("OVERNIGHT_HIGH"), defaults.getGreenLine(), 1.0f, new float[] {6, 3}, false, false, true));
    grp.addRow(new PathDescriptor("rangeLowPath", get("OVERNIGHT_LOW"), defaults.getRedLine(), 1.0f, new float[] {6, 3}, false, false, true));
    grp.addRow(new PathDescriptor("orHighPath", get("OPENING_RANGE_HIGH"), defaults.getPurple(), 1.0f, null, false, false, true));
    grp.addRow(new PathDescriptor("orLowPath", get("OPENING_RANGE_LOW"), defaults.getPurple(), 1.0f, null, false, false, true));
    grp.addRow(new PathDescriptor("extHighPath", get("EXTENDED_HIGH"), defaults.getGreenLine(), 1.0f, new float[] {3, 3}, true, false, true));
    grp.addRow(new PathDescriptor("extLowPath", get("EXTENDED_LOW"), defaults.getRedLine(), 1.0f, new float[] {3, 3}, true, false, true));
    grp.addRow(new PathDescriptor("extMidPath", get("EXTENDED_MID"), defaults.getYellowLine(), 1.0f, new float[] {3, 3}, true, false, true));
    grp.addRow(new PathDescriptor("dHighPath", get("RUNNING_HIGH"), defaults.getGreenLine(), 1.0f, null, false, true, true));
    grp.addRow(new PathDescriptor("dLowPath", get("RUNNING_LOW"), defaults.getRedLine(), 1.0f, null, false, true, true));
    grp.addRow(new PathDescriptor("dMidPath", get("RUNNING_MID"), defaults.getYellowLine(), 1.0f, null, false, true, true));

    sd.addQuickSettings(PERIOD, RTH, "openPath", "highPath", "lowPath", "prevClosePath");

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.declarePath(Values.DHIGH_VAL, "dHighPath");
    rd.declarePath(Values.DLOW_VAL, "dLowPath");
    rd.declarePath(Values.DMID_VAL, "dMidPath");
    rd.setRangeKeys(Values.DHIGH_VAL, Values.DLOW_VAL);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    super.onLoad(defaults);
    setMinBars(2);
  }

  @Override
  public void clearState()
  {
    super.clearState();
    segments.clear();
    visibleSegments = new ArrayList<>();
    tickHandler = null;
    figure = null;
  }

  @Override
  protected void calculateValues(DataContext ctx)
  {
    if (ctx == null) return;
    DataSeries series = ctx.getDataSeries();
    if (series == null || series.size() == 0) return;
    readSettings();
    Instrument instr = ctx.getInstrument();
    if (tickHandler == null) {
      // The periods are built again from the first bar.
      segments.clear();
      long start = getPeriodStart(series.getStartTime(0), instr, false);
      OhlcSegment first = new OhlcSegment(this, null, start, getPeriodEnd(start, instr, false), getRangeStart(start, instr), getPeriodEnd(start, instr, true));
      segments.add(first);
      OhlcBarHandler bars = new OhlcBarHandler(this, instr, first, series);
      for (int i = 0; i < series.size(); i++) bars.onBar(new SeriesBar(series, i));
      tickHandler = new OhlcTickHandler(this, instr, bars.current, series);
    }
    else {
      // The latest bar is replayed into the current period (its high and low may have grown).
      int last = series.size() - 1;
      OhlcBarHandler bars = new OhlcBarHandler(this, instr, tickHandler.current, series);
      bars.onBar(new SeriesBar(series, last));
      tickHandler.current = bars.current;
    }
    if (figure == null) {
      figure = new OhlcFigure(this);
      addFigure(figure);
    }
    notifyValuesUpdated();
  }

  @Override
  public void onTick(DataContext ctx, Tick tick)
  {
    if (tickHandler == null) return;
    tickHandler.onTick(tick);
    notifyRedraw();
  }

  private void readSettings()
  {
    Settings s = getSettings();
    period = String.valueOf(s.getInput(PERIOD, DAY));
    rth = s.getBoolean(RTH, false);
    limitToRange = s.getBoolean(LIMIT_TO_RANGE, false);
    openingRangeDuration = s.getInteger(OPENING_RANGE, 30) * 60000L;
    clipLastSegment = s.getBoolean(CLIP_LAST, true);
    labelFont = s.getFont(FONT);
    labelAlignment = String.valueOf(s.getInput(ALIGN, "R"));
    openPath = s.getPath("openPath");
    highPath = s.getPath("highPath");
    lowPath = s.getPath("lowPath");
    midPath = s.getPath("midPath");
    prevClosePath = s.getPath("prevClosePath");
    prevOpenPath = s.getPath("prevOpenPath");
    prevHighPath = s.getPath("prevHighPath");
    prevLowPath = s.getPath("prevLowPath");
    rangeHighPath = s.getPath("rangeHighPath");
    rangeLowPath = s.getPath("rangeLowPath");
    openingRangeHighPath = s.getPath("orHighPath");
    openingRangeLowPath = s.getPath("orLowPath");
    extendedHighPath = s.getPath("extHighPath");
    extendedLowPath = s.getPath("extLowPath");
    extendedMidPath = s.getPath("extMidPath");
  }

  boolean showExtendedHigh() { return getSettings().getBoolean(EXTEND_HIGH, false) && extendedHighPath != null && extendedHighPath.isEnabled(); }
  boolean showExtendedLow() { return getSettings().getBoolean(EXTEND_LOW, false) && extendedLowPath != null && extendedLowPath.isEnabled(); }
  boolean showExtendedMid() { return getSettings().getBoolean(EXTEND_MID, false) && extendedMidPath != null && extendedMidPath.isEnabled(); }
  // The range before the session only exists when the periods run over all hours.
  boolean showRangeLow() { return !rth && rangeLowPath != null && rangeLowPath.isEnabled(); }
  boolean showRangeHigh() { return !rth && rangeHighPath != null && rangeHighPath.isEnabled(); }

  /** @return the start of the period that holds the time */
  long getPeriodStart(long time, Instrument instr, boolean regular)
  {
    boolean r = rth || regular;
    if (WEEK.equals(period)) return instr.getStartOfWeek(time, r);
    if (MONTH.equals(period)) return instr.getStartOfMonth(time, r);
    return instr.getStartOfDay(time, r);
  }

  /** @return the start of the period after the one that starts at barTime */
  long getNextPeriodStart(long barTime, Instrument instr, boolean regular)
  {
    boolean r = rth || regular;
    if (WEEK.equals(period)) return Util.getStartOfNextWeek(barTime, instr, r);
    if (MONTH.equals(period)) return Util.getStartOfNextMonth(barTime, instr, r);
    return Util.getStartOfNextDay(barTime, instr, r);
  }

  /** @return the end of the period that starts at start (of its regular session when regular is set) */
  long getPeriodEnd(long start, Instrument instr, boolean regular)
  {
    boolean r = rth || regular;
    if (WEEK.equals(period)) return instr.getEndOfWeek(start, r);
    if (MONTH.equals(period)) return instr.getEndOfMonth(start, r);
    return instr.getEndOfDay(start, r);
  }

  /** @return the start of the regular session of the period that starts at start */
  long getRangeStart(long start, Instrument instr)
  {
    return getPeriodStart(start, instr, true) < start ? start : getPeriodStart(start, instr, true);
  }

  /** A bar of the data series, as the bar handler reads it */
  private static class SeriesBar implements Bar
  {
    final DataSeries series;
    final int index;

    SeriesBar(DataSeries series, int index)
    {
      this.series = series;
      this.index = index;
    }

    @Override public long getStartTime() { return series.getStartTime(index); }
    @Override public long getEndTime() { return series.getEndTime(index); }
    @Override public float getOpen() { return series.getOpen(index); }
    @Override public float getHigh() { return series.getHigh(index); }
    @Override public float getLow() { return series.getLow(index); }
    @Override public float getClose() { return series.getClose(index); }
    @Override public float getVolumeAsFloat() { return series.getVolume(index); }
    @Override public boolean isComplete() { return series.isBarComplete(index); }
    @Override public BarSize getBarSize() { return series.getBarSize(); }
    // The data series holds no bid/ask split, trade counts or settlement: they read as none.
    @Override public float getVolumeAtBid() { return 0; }
    @Override public float getVolumeAtOffer() { return 0; }
    @Override public float getVWAP() { return 0; }
    @Override public int getTrades() { return 0; }
    @Override public int getTradesAtBid() { return 0; }
    @Override public int getTradesAtOffer() { return 0; }
    @Override public int getOpenInterest() { return (int)series.getDouble(index, Enums.BarInput.OPEN_INTEREST, 0); }
    @Override public float getSettlement() { return 0; }
  }
}
