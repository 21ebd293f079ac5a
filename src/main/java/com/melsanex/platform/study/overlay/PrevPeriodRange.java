package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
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
    TimeZone tz = ctx.getTimeZone();
    double high = series.getHigh(index), low = series.getLow(index);
    if (index == 0) {
      series.setDouble(index, Values.DAY_HIGH, high);
      series.setDouble(index, Values.DAY_LOW, low);
      return;
    }
    boolean newDay = Util.getMidnight(series.getStartTime(index), tz) != Util.getMidnight(series.getStartTime(index - 1), tz);
    Double ph, pl, pc;
    if (newDay) {
      // The previous day ended on the previous bar: its range and close become the reference.
      ph = series.getDouble(index - 1, Values.DAY_HIGH);
      pl = series.getDouble(index - 1, Values.DAY_LOW);
      pc = (double)series.getClose(index - 1);
      series.setDouble(index, Values.DAY_HIGH, high);
      series.setDouble(index, Values.DAY_LOW, low);
    }
    else {
      ph = series.getDouble(index - 1, Values.PH);
      pl = series.getDouble(index - 1, Values.PL);
      pc = series.getDouble(index - 1, Values.PC);
      series.setDouble(index, Values.DAY_HIGH, Math.max(high, series.getDouble(index - 1, Values.DAY_HIGH, high)));
      series.setDouble(index, Values.DAY_LOW, Math.min(low, series.getDouble(index - 1, Values.DAY_LOW, low)));
    }
    if (ph == null || pl == null || pc == null) return;
    series.setDouble(index, Values.PH, ph);
    series.setDouble(index, Values.PL, pl);
    series.setDouble(index, Values.PC, pc);
    series.setDouble(index, Values.HIGH, ph);
    series.setDouble(index, Values.LOW, pl);
    series.setDouble(index, Values.CLOSE, pc);
    series.setPathBreak(index, Values.HIGH, newDay);
    series.setPathBreak(index, Values.LOW, newDay);
    series.setPathBreak(index, Values.CLOSE, newDay);
    series.setComplete(index);
  }
}
