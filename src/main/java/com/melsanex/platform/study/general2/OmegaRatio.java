package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Omega Ratio (Keating and Shadwick): the sum of the returns above the target over the period
 * divided by the sum of the shortfalls below it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_OMEGA",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_OMEGA",
    name="NAME_OMEGA_RATIO",
    desc="DESC_OMEGA",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class OmegaRatio extends Study
{
  final static String PERIOD = "period", TARGET = "target";

  enum Values { RATIO, RET }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = SharpeRatio.declareRatio(this, createSD(), createRD(), defaults, Values.RATIO, "LBL_OMEGA", TARGET, "TARGET_RETURN");
    rd.addHorizontalLine(new LineInfo(1.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    if (index < 1) return;
    double prevClose = series.getClose(index - 1);
    series.setDouble(index, Values.RET, prevClose == 0 ? 0 : series.getClose(index) / prevClose - 1);
    int period = getSettings().getInteger(PERIOD);
    if (index <= period) return;
    double target = getSettings().getDouble(TARGET) / 100;
    double gains = 0, losses = 0;
    for (int i = index - period + 1; i <= index; i++) {
      double r = series.getDouble(i, Values.RET, 0);
      if (r > target) gains += r - target;
      else losses += target - r;
    }
    if (losses == 0) return;
    series.setDouble(index, Values.RATIO, gains / losses);
    series.setComplete(index);
  }
}
