package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Sentiment Zone Oscillator (Khalil): the triple exponential average of +1 for bars that closed
 * higher and -1 for the others, as a percentage; above 7 is a bullish extreme and below -7 a bearish
 * one.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SZO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SZO",
    name="NAME_SENTIMENT_ZONE_OSCILLATOR",
    desc="DESC_SZO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class SentimentZoneOscillator extends Study
{
  final static String PERIOD = "period";

  enum Values { SZO, R }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.SZO, "LBL_SZO", 14, 1);
    rd.addHorizontalLine(new LineInfo(7.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-7.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)*3);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    series.setDouble(index, Values.R, series.getClose(index) > series.getClose(index - 1) ? 1.0 : -1.0);
    int period = getSettings().getInteger(PERIOD);
    if (index < period * 3) return;
    Double tema = series.ma(Enums.MAMethod.TEMA, index, period, Values.R);
    if (tema == null) return;
    series.setDouble(index, Values.SZO, 100 * tema / period);
    series.setComplete(index);
  }
}
