package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;
import com.melsanex.platform.study.general2.UlcerIndex;

/**
 * Choppiness Index (Dreiss): 100*log10(sum of the true ranges / (highest high - lowest low)) /
 * log10(period); high values mark a sideways market, low values a trend.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CHOP",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CHOP",
    name="NAME_CHOPPINESS_INDEX",
    desc="DESC_CHOP",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true)
public class ChoppinessIndex extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { CHOP }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.CHOP, "LBL_CHOP", 14, 2);
    rd.addHorizontalLine(new LineInfo(61.8, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(38.2, null, 1.0f, new float[] {3, 3}));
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
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    double sumTr = SeriesCalc.sum(series, index, period, Enums.BarInput.TR);
    double range = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH) - SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    if (range <= 0 || sumTr <= 0) return;
    series.setDouble(index, Values.CHOP, 100 * Math.log10(sumTr / range) / Math.log10(period));
    series.setComplete(index);
  }
}
