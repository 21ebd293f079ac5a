package com.melsanex.platform.study.general3;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.OcHistogram;

/**
 * Williams Accumulation/Distribution: a running total that adds close - true low on bars that closed
 * higher and close - true high on bars that closed lower (the true high and low include the previous
 * close).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_WILLIAMS_AD",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_WILLIAMS_AD",
    name="NAME_WILLIAMS_AD",
    desc="DESC_WILLIAMS_AD",
    menu="LBL_WILLIAMS_INDICATORS",
    studyOverlay=true)
public class WilliamsADLine extends Study
{
  enum Values { AD }

  @Override
  public void initialize(Defaults defaults)
  {
    OcHistogram.declareValue(this, createSD(), createRD(), Values.AD, "LBL_WILLIAMS_AD", defaults.getLineColor(), false);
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
    if (index == 0) {
      series.setDouble(index, Values.AD, 0.0);
      series.setComplete(index);
      return;
    }
    double close = series.getClose(index), prevClose = series.getClose(index - 1);
    double ad = 0;
    if (close > prevClose) ad = close - Math.min(series.getLow(index), prevClose);
    else if (close < prevClose) ad = close - Math.max(series.getHigh(index), prevClose);
    series.setDouble(index, Values.AD, series.getDouble(index - 1, Values.AD, 0) + ad);
    series.setComplete(index);
  }
}
