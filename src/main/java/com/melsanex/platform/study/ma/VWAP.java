package com.melsanex.platform.study.ma;

import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.desc.BarSizeDescriptor;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.DateTimeDescriptor;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Volume Weighted Average Price: the average price of the trades weighted by their size, from the
 * start of each period (a day by default) or from a fixed start time, with bands one, two and three
 * (by default) volume weighted standard deviations above and below it. The VWAP itself is worked
 * out from the ticks (VwapTickHandler); the bands from the typical prices and volumes of the bars
 * of the period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_VWAP",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_VWAP",
    name="NAME_VWAP",
    desc="DESC_VWAP",
    menu="LBL_MOVING_AVERAGE",
    overlay=true,
    studyOverlay=true,
    requiresVolume=true)
public class VWAP extends Study
{
  final static String BAR_SIZE = "barSize", RTH = "rth", USE_START = "useStart", START_TIME = "startTime",
      DEV1 = "dev1", DEV2 = "dev2", DEV3 = "dev3";

  enum Values { VWAP, TOP1, BOTTOM1, TOP2, BOTTOM2, TOP3, BOTTOM3 }

  /** The fixed start time of the VWAP, null when it starts again with each period */
  Long fixedStart;
  /** True when the periods follow the regular trading hours of the instrument */
  boolean timeZone;

  private VwapTickHandler handler;

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new BarSizeDescriptor(BAR_SIZE, get("LBL_TIMEFRAME"), BarSize.getBarSize(1440)));
    grp.addRow(new BooleanDescriptor(RTH, get("LBL_RTH_DATA"), false));
    grp.addRow(new BooleanDescriptor(USE_START, get("LBL_USE_DATE"), false));
    grp.addRow(new DateTimeDescriptor(START_TIME, get("START_TIME"), defaults.getCurrentTime(), false));
    grp.addRow(new DoubleDescriptor(DEV1, get("STD_DEV1"), 1.0, 0.1, 99, 0.1));
    grp.addRow(new DoubleDescriptor(DEV2, get("STD_DEV2"), 2.0, 0.1, 99, 0.1));
    grp.addRow(new DoubleDescriptor(DEV3, get("STD_DEV3"), 3.0, 0.1, 99, 0.1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor("line", get("LBL_VWAP"), defaults.getLineColor(), 1.5f, null, true, true, true));
    grp.addRow(new PathDescriptor("top1", get("UPPER_BAND1"), defaults.getGreenLine(), 1.0f, new float[] {3, 3}, false, true, true));
    grp.addRow(new PathDescriptor("bottom1", get("LOWER_BAND1"), defaults.getGreenLine(), 1.0f, new float[] {3, 3}, false, true, true));
    grp.addRow(new PathDescriptor("top2", get("UPPER_BAND2"), defaults.getBlueLine(), 1.0f, new float[] {3, 3}, false, true, true));
    grp.addRow(new PathDescriptor("bottom2", get("LOWER_BAND2"), defaults.getBlueLine(), 1.0f, new float[] {3, 3}, false, true, true));
    grp.addRow(new PathDescriptor("top3", get("UPPER_BAND3"), defaults.getRedLine(), 1.0f, new float[] {3, 3}, false, true, true));
    grp.addRow(new PathDescriptor("bottom3", get("LOWER_BAND3"), defaults.getRedLine(), 1.0f, new float[] {3, 3}, false, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor("ind", get("LBL_VWAP"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(BAR_SIZE, RTH, "line", "top1", "top2", "top3");

    var rd = createRD();
    rd.setLabelSettings(BAR_SIZE);
    rd.exportValue(new ValueDescriptor(Values.VWAP, get("LBL_VWAP"), new String[] {BAR_SIZE}));
    rd.declarePath(Values.VWAP, "line");
    rd.declarePath(Values.TOP1, "top1");
    rd.declarePath(Values.BOTTOM1, "bottom1");
    rd.declarePath(Values.TOP2, "top2");
    rd.declarePath(Values.BOTTOM2, "bottom2");
    rd.declarePath(Values.TOP3, "top3");
    rd.declarePath(Values.BOTTOM3, "bottom3");
    rd.declareIndicator(Values.VWAP, "ind");
    rd.setRangeKeys(Values.VWAP);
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
    // The ticks are read again from the start with the next calculation.
    handler = null;
  }

  @Override
  protected void calculateValues(DataContext ctx)
  {
    if (ctx == null) return;
    DataSeries series = ctx.getDataSeries();
    if (series == null || series.size() == 0) return;
    var settings = getSettings();
    timeZone = settings.getBoolean(RTH, false);
    fixedStart = settings.getBoolean(USE_START, false) ? settings.getLong(START_TIME) : null;
    BarSize barSize = settings.getBarSize(BAR_SIZE);
    DataSeries secondary = null;
    // A period of another bar size than the chart's is followed on the data series of that size.
    if (fixedStart == null && barSize != null && !barSize.equals(series.getBarSize())) secondary = ctx.getDataSeries(barSize);
    boolean useSecondary = secondary != null && secondary.size() > 0;

    if (handler == null) {
      int start = 0;
      if (fixedStart != null) {
        start = series.findIndex(fixedStart);
        if (start < 0) start = fixedStart <= series.getStartTime(0) ? 0 : series.size() - 1;
      }
      int secondaryStart = useSecondary ? Math.max(0, secondary.findIndex(series.getStartTime(start))) : 0;
      handler = new VwapTickHandler(this, start, series, secondaryStart, secondary, useSecondary);
      Instrument instr = ctx.getInstrument();
      instr.forEachTick(fixedStart != null ? fixedStart : series.getStartTime(start), ctx.getCurrentTime(), timeZone, handler);
    }

    for (int i = 0; i < series.size(); i++) {
      if (series.isComplete(i)) continue;
      calculateBands(i, series, barSize);
    }
    notifyValuesUpdated();
  }

  @Override
  public void onTick(DataContext ctx, Tick tick)
  {
    if (handler == null) return;
    handler.onTick(tick);
    DataSeries series = ctx.getDataSeries();
    if (series != null && series.size() > 0) calculateBands(series.size() - 1, series, getSettings().getBarSize(BAR_SIZE));
    notifyValuesUpdated();
  }

  // The bands are the volume weighted standard deviation of the typical prices of the bars of the
  // period around the VWAP of the bar.
  private void calculateBands(int index, DataSeries series, BarSize barSize)
  {
    Double vwap = series.getDouble(index, Values.VWAP);
    if (vwap == null) return;
    long periodStart;
    if (fixedStart != null) periodStart = fixedStart;
    else if (barSize != null && barSize.isFixedSize()) periodStart = Util.getStartOfBar(series.getStartTime(index), series.getEndTime(index), series.getInstrument(), barSize, timeZone);
    else periodStart = series.getStartTime(0);
    double sumVol = 0, sumDev = 0;
    for (int i = index; i >= 0 && series.getStartTime(i) >= periodStart; i--) {
      double vol = series.getVolume(i);
      double tp = (series.getHigh(i) + series.getLow(i) + series.getClose(i)) / 3.0;
      sumVol += vol;
      sumDev += vol * (tp - vwap) * (tp - vwap);
    }
    double sd = sumVol == 0 ? 0 : Math.sqrt(sumDev / sumVol);
    var settings = getSettings();
    double d1 = settings.getDouble(DEV1, 1) * sd, d2 = settings.getDouble(DEV2, 2) * sd, d3 = settings.getDouble(DEV3, 3) * sd;
    series.setDouble(index, Values.TOP1, vwap + d1);
    series.setDouble(index, Values.BOTTOM1, vwap - d1);
    series.setDouble(index, Values.TOP2, vwap + d2);
    series.setDouble(index, Values.BOTTOM2, vwap - d2);
    series.setDouble(index, Values.TOP3, vwap + d3);
    series.setDouble(index, Values.BOTTOM3, vwap - d3);
  }
}
