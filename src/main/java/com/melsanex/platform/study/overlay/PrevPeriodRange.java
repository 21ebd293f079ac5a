package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.util.TimeZone;

/**
 * Previous Period Range: the high, low and close of the previous day, drawn over the bars of the
 * current day.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PREV_RANGE",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PREV_RANGE",
    name="NAME_PREVIOUS_PERIOD_RANGE",
    desc="DESC_PREV_RANGE",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class PrevPeriodRange extends Study
{
  final static String LINE = "line", LINE2 = "line2", LINE3 = "line3", IND = "ind", IND2 = "ind2", IND3 = "ind3";

  enum Values { HIGH, CLOSE, LOW, DAY_HIGH, DAY_LOW, PH, PL, PC }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("PREV_HIGH"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("PREV_CLOSE"), defaults.getLineColor(), 1.0f, new float[] {3, 3}, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, get("PREV_LOW"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("PREV_HIGH"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("PREV_CLOSE"), defaults.getLineColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, get("PREV_LOW"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.HIGH, get("PREV_HIGH"), null));
    rd.exportValue(new ValueDescriptor(Values.CLOSE, get("PREV_CLOSE"), null));
    rd.exportValue(new ValueDescriptor(Values.LOW, get("PREV_LOW"), null));
    rd.declarePath(Values.HIGH, LINE);
    rd.declarePath(Values.CLOSE, LINE2);
    rd.declarePath(Values.LOW, LINE3);
    rd.declareIndicator(Values.HIGH, IND);
    rd.declareIndicator(Values.CLOSE, IND2);
    rd.declareIndicator(Values.LOW, IND3);
    rd.setRangeKeys(Values.HIGH, Values.CLOSE, Values.LOW);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    Boolean newDay = previousDay(series, index, ctx.getTimeZone(), Values.DAY_HIGH, Values.DAY_LOW, Values.PH, Values.PL, Values.PC);
    if (newDay == null) return;
    series.setDouble(index, Values.HIGH, series.getDouble(index, Values.PH));
    series.setDouble(index, Values.LOW, series.getDouble(index, Values.PL));
    series.setDouble(index, Values.CLOSE, series.getDouble(index, Values.PC));
    series.setPathBreak(index, Values.HIGH, newDay);
    series.setPathBreak(index, Values.LOW, newDay);
    series.setPathBreak(index, Values.CLOSE, newDay);
    series.setComplete(index);
  }

  /**
   * Keeps the high and low of the day so far of the bar at index under dayHighKey and dayLowKey, and
   * the high, low and close of the previous day under phKey, plKey and pcKey. Returns whether the bar
   * starts a new day (in the time zone), null at the first bar or while the previous day is not known.
   */
  public static Boolean previousDay(DataSeries series, int index, TimeZone tz, Object dayHighKey, Object dayLowKey, Object phKey, Object plKey, Object pcKey)
  {
    double high = series.getHigh(index), low = series.getLow(index);
    if (index == 0) {
      series.setDouble(index, dayHighKey, high);
      series.setDouble(index, dayLowKey, low);
      return null;
    }
    boolean newDay = Util.getMidnight(series.getStartTime(index), tz) != Util.getMidnight(series.getStartTime(index - 1), tz);
    Double ph, pl, pc;
    if (newDay) {
      // The previous day ended on the previous bar: its range and close become the reference.
      ph = series.getDouble(index - 1, dayHighKey);
      pl = series.getDouble(index - 1, dayLowKey);
      pc = (double)series.getClose(index - 1);
      series.setDouble(index, dayHighKey, high);
      series.setDouble(index, dayLowKey, low);
    }
    else {
      ph = series.getDouble(index - 1, phKey);
      pl = series.getDouble(index - 1, plKey);
      pc = series.getDouble(index - 1, pcKey);
      series.setDouble(index, dayHighKey, Math.max(high, series.getDouble(index - 1, dayHighKey, high)));
      series.setDouble(index, dayLowKey, Math.min(low, series.getDouble(index - 1, dayLowKey, low)));
    }
    if (ph == null || pl == null || pc == null) return null;
    series.setDouble(index, phKey, ph);
    series.setDouble(index, plKey, pl);
    series.setDouble(index, pcKey, pc);
    return newDay;
  }
}
