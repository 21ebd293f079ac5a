package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.BullsPower;

/**
 * Elder Ray Bull Power: the high of the bar less the exponential average of the close.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ERBULL",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ERBULL",
    name="NAME_ELDER_RAY_BULL",
    desc="DESC_ERBULL",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class ElderRayBull extends Study
{
  final static String PERIOD = "period";

  enum Values { BULL }

  @Override
  public void initialize(Defaults defaults)
  {
    ElderRayBear.declareRay(this, createSD(), createRD(), Values.BULL, "LBL_ERBULL", defaults.getGreenLine());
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
    Double power = BullsPower.bulls(series, index, Enums.MAMethod.EMA, getSettings().getInteger(PERIOD), Enums.BarInput.CLOSE);
    if (power == null) return;
    series.setDouble(index, Values.BULL, power);
    series.setComplete(index);
  }
}
