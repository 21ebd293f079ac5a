package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Bollinger Band Width: the distance between the upper and lower bands relative to the middle band,
 * (upper - lower)/middle.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_BBW",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_BBW",
    name="NAME_BOLLINGER_BAND_WIDTH",
    desc="DESC_BBW",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class BBWidth extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", STD_DEV = "stdDev";

  enum Values { BBW }

  @Override
  public void initialize(Defaults defaults)
  {
    BBPercentB.declareBandValue(this, createSD(), createRD(), defaults, Values.BBW, "LBL_BBW");
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double[] bands = BBPercentB.bands(series, index, getSettings().getMAMethod(METHOD), getSettings().getInteger(PERIOD), input, getSettings().getDouble(STD_DEV));
    if (bands == null) return;
    double middle = bands[0], upper = bands[1], lower = bands[2];
    if (middle == 0) return;
    series.setDouble(index, Values.BBW, (upper - lower) / middle);
    series.setComplete(index);
  }
}
