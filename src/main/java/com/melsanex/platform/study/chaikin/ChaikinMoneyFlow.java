package com.melsanex.platform.study.chaikin;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general2.UlcerIndex;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Chaikin Money Flow: the money flow volume summed over the period divided by the volume of the
 * period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CMF",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CMF",
    name="NAME_CHAIKIN_MONEY_FLOW",
    desc="DESC_CMF",
    menu="LBL_CHAIKIN_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class ChaikinMoneyFlow extends Study
{
  final static String PERIOD = "period";

  enum Values { CMF, MFV }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.CMF, "LBL_CMF", 20, 1);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    double high = series.getHigh(index), low = series.getLow(index), close = series.getClose(index);
    // Money flow multiplier: where the close lies in the range, from -1 at the low to 1 at the high.
    double mfm = high == low ? 0 : ((close - low) - (high - close)) / (high - low);
    double mfv = mfm * series.getVolume(index);
    series.setDouble(index, Values.MFV, mfv);
    int period = getSettings().getInteger(PERIOD);
    if (index < period - 1) return;
    double vol = SeriesCalc.sum(series, index, period, Enums.BarInput.VOLUME);
    if (vol == 0) return;
    series.setDouble(index, Values.CMF, SeriesCalc.sum(series, index, period, Values.MFV) / vol);
    series.setComplete(index);
  }
}
