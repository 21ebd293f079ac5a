package com.melsanex.platform.study.chande;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.VortexIndicator;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Aroon (Chande): Aroon Up = 100*(period - bars since the highest high)/period and Aroon Down the
 * same for the lowest low, over the period plus the bar itself.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_AROON",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_AROON",
    name="NAME_AROON",
    desc="DESC_AROON",
    menu="LBL_CHANDE_INDICATORS",
    studyOverlay=true)
public class Aroon extends Study
{
  final static String PERIOD = "period";

  enum Values { UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = VortexIndicator.declarePeriodPair(this, createSD(), createRD(), defaults, Values.UP, "AROON_UP", Values.DOWN, "AROON_DOWN", 25, 1);
    rd.addHorizontalLine(new LineInfo(70.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(30.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    DataSeries series = ctx.getDataSeries();
    int[] since = barsSince(series, index, period);
    if (since == null) return;
    int sinceHigh = since[0], sinceLow = since[1];
    series.setDouble(index, Values.UP, 100.0 * (period - sinceHigh) / period);
    series.setDouble(index, Values.DOWN, 100.0 * (period - sinceLow) / period);
    series.setComplete(index);
  }

  /**
   * The bars since the highest high and since the lowest low of the period + 1 bars ending at index,
   * {since high, since low}; null before the period.
   */
  public static int[] barsSince(DataSeries series, int index, int period)
  {
    if (index < period) return null;
    int sinceHigh = SeriesCalc.barsSinceHighest(series, index, period + 1, Enums.BarInput.HIGH);
    int sinceLow = SeriesCalc.barsSinceLowest(series, index, period + 1, Enums.BarInput.LOW);
    return new int[] {sinceHigh, sinceLow};
  }
}
