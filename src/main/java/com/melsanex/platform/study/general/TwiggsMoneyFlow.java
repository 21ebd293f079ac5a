package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general2.UlcerIndex;

/**
 * Twiggs Money Flow: the money flow of Chaikin with true range (the range extended to the previous
 * close) and Wilder's smoothing: the smoothed volume*((close - true low)/(true range)*2 - 1)
 * divided by the smoothed volume.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_TMF",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_TMF",
    name="NAME_TWIGGS_MONEY_FLOW",
    desc="DESC_TMF",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class TwiggsMoneyFlow extends Study
{
  final static String PERIOD = "period";

  enum Values { TMF, AD, VOL }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.TMF, "LBL_TMF", 21, 1);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double prevClose = series.getClose(index - 1);
    double trh = Math.max(series.getHigh(index), prevClose), trl = Math.min(series.getLow(index), prevClose);
    double vol = series.getVolume(index);
    double ad = trh == trl ? 0 : ((series.getClose(index) - trl) / (trh - trl) * 2 - 1) * vol;
    int period = getSettings().getInteger(PERIOD);
    double a = 1.0 / period;
    double sad = SeriesCalc.smooth(series, index, Values.AD, ad, a);
    double svol = SeriesCalc.smooth(series, index, Values.VOL, vol, a);
    if (index < period || svol == 0) return;
    series.setDouble(index, Values.TMF, sad / svol);
    series.setComplete(index);
  }
}
