package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Slow Stochastic (Lane): the fast %D becomes the slow %K, and the slow %D averages it again.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_STOCHASTIC_SLOW",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_STOS",
    name="NAME_STOCHASTIC_SLOW",
    desc="DESC_STOS",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class GeneralStudyG extends Study
{
  final static String PERIOD = "period", METHOD = "method", PERIOD2 = "period2";

  enum Values { K, D, FAST_K }

  @Override
  public void initialize(Defaults defaults)
  {
    GeneralStudyF.declareStochastic(this, createSD(), createRD(), defaults, Values.K, Values.D);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2)*2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    Double k = GeneralStudyF.fastK(series, index, period);
    if (k == null) return;
    series.setDouble(index, Values.FAST_K, k);
    int period2 = getSettings().getInteger(PERIOD2);
    Enums.MAMethod method = getSettings().getMAMethod(METHOD);
    if (index < period + period2) return;
    Double slowK = series.ma(method, index, period2, Values.FAST_K);
    if (slowK == null) return;
    series.setDouble(index, Values.K, slowK);
    if (index < period + period2 * 2) return;
    Double d = series.ma(method, index, period2, Values.K);
    if (d == null) return;
    series.setDouble(index, Values.D, d);
    series.setComplete(index);
  }
}
