package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Open Interest: the number of open contracts at each bar.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_OI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_OI",
    name="NAME_OPEN_INTEREST",
    desc="DESC_OI",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true)
public class OpenInterest extends Study
{
  enum Values { OI }

  @Override
  public void initialize(Defaults defaults)
  {
    OnBalanceVolume.describe(this, createSD(), createRD(), defaults, "LBL_OI", Values.OI);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    Double oi = series.getDouble(index, Enums.BarInput.OPEN_INTEREST);
    if (oi == null) return;
    series.setDouble(index, Values.OI, oi);
    series.setComplete(index);
  }
}
