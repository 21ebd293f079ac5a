package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Volume Price Trend: a running total of the volume times the percentage change of the close.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_VPT",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_VPT",
    name="NAME_VOLUME_PRICE_TREND",
    desc="DESC_VPT",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class VolumePriceTrend extends Study
{
  enum Values { VPT }

  @Override
  public void initialize(Defaults defaults)
  {
    OnBalanceVolume.describe(this, createSD(), createRD(), defaults, "LBL_VPT", Values.VPT);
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
    OnBalanceVolume.total(series, index, Values.VPT, i -> {
      double prevClose = series.getClose(i - 1);
      double change = prevClose == 0 ? 0 : (series.getClose(i) - prevClose) / prevClose;
      return series.getVolume(i) * change;
    });
  }
}
