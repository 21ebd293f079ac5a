package com.melsanex.platform.study.custom;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.VortexIndicator;

/**
 * Random Walk Index (Poulos, the drunkard's walk): how much further price went than a random walk
 * would: RWI high = (high - low[n])/(ATR*sqrt(n)) and RWI low = (high[n] - low)/(ATR*sqrt(n)), each the
 * largest over the lookbacks up to the period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_RWI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_RWI",
    name="NAME_RANDOM_WALK_INDEX",
    desc="DESC_RWI",
    menu="LBL_CUSTOM_INDICATORS",
    studyOverlay=true)
public class DrunkardWalk extends Study
{
  final static String PERIOD = "period";

  enum Values { HIGH, LOW }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = VortexIndicator.declarePeriodPair(this, createSD(), createRD(), defaults, Values.HIGH, "RWI_HIGH", Values.LOW, "RWI_LOW", 14, 2);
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
    int period = getSettings().getInteger(PERIOD);
    if (index <= period) return;
    DataSeries series = ctx.getDataSeries();
    double high = series.getHigh(index), low = series.getLow(index);
    double rwiHigh = 0, rwiLow = 0;
    for (int n = 2; n <= period; n++) {
      Double atr = series.atr(index, n);
      if (atr == null || atr == 0) continue;
      double div = atr * Math.sqrt(n);
      rwiHigh = Math.max(rwiHigh, (high - series.getLow(index - n)) / div);
      rwiLow = Math.max(rwiLow, (series.getHigh(index - n) - low) / div);
    }
    series.setDouble(index, Values.HIGH, rwiHigh);
    series.setDouble(index, Values.LOW, rwiLow);
    series.setComplete(index);
  }
}
