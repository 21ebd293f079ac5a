package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

/**
 * Seasonality: the seasonal tendency of the market at each bar's date, the average over the
 * previous years of the percent change of the close from the start of the year to the same day of
 * the year. Years the data does not reach are left out.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SEASONALITY",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SEASONALITY",
    name="NAME_SEASONALITY",
    desc="DESC_SEASONALITY",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=false)
public class Seasonality extends Study
{
  final static String YEARS = "years", LINE = "line", IND = "ind";

  enum Values { SEASONAL }

  /** A date found in the series must lie within this many days of the one looked for. */
  private final static long MAX_GAP = 7L * 86400000L;

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(YEARS, get("YEARS"), 5, 1, 99, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_SEASONALITY"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_SEASONALITY"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(YEARS, LINE);

    var rd = createRD();
    rd.setLabelSettings(YEARS);
    rd.exportValue(new ValueDescriptor(Values.SEASONAL, get("LBL_SEASONALITY"), new String[] {YEARS}));
    rd.declarePath(Values.SEASONAL, LINE);
    rd.declareIndicator(Values.SEASONAL, IND);
    rd.setRangeKeys(Values.SEASONAL);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    int years = getSettings().getInteger(YEARS);
    ZonedDateTime date = Instant.ofEpochMilli(series.getStartTime(index)).atZone(ZoneOffset.UTC);
    double sum = 0;
    int n = 0;
    for (int y = 1; y <= years; y++) {
      ZonedDateTime day = date.minusYears(y);
      ZonedDateTime yearStart = day.withDayOfYear(1).toLocalDate().atStartOfDay(ZoneOffset.UTC);
      int i = find(series, day.toInstant().toEpochMilli()), i0 = find(series, yearStart.toInstant().toEpochMilli());
      if (i < 0 || i0 < 0 || i0 > i) continue;
      double start = series.getClose(i0);
      if (start == 0) continue;
      sum += 100 * (series.getClose(i) - start) / start;
      n++;
    }
    if (n == 0) return;
    series.setDouble(index, Values.SEASONAL, sum / n);
    series.setComplete(index);
  }

  /** @return the index of the bar at the time, -1 when the series has none near it */
  private int find(DataSeries series, long time)
  {
    if (series.size() == 0 || time < series.getStartTime(0) - MAX_GAP) return -1;
    int i = series.findIndex(time);
    if (i < 0 || i >= series.size()) return -1;
    return Math.abs(series.getStartTime(i) - time) <= MAX_GAP ? i : -1;
  }
}
