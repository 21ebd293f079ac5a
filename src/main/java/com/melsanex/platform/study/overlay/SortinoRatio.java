package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general2.SharpeRatio;

/**
 * Sortino Ratio: the average return per bar over the period in excess of the target return,
 * divided by the downside deviation (the root mean square of the returns below the target).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SORTINO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SORTINO",
    name="NAME_SORTINO_RATIO",
    desc="DESC_SORTINO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class SortinoRatio extends Study
{
  final static String PERIOD = "period", TARGET = "target", LINE = "line", IND = "ind";

  enum Values { RATIO, RET }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = SharpeRatio.declareRatio(this, createSD(), createRD(), defaults, Values.RATIO, "LBL_SORTINO", TARGET, "TARGET_RETURN");
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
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
    int period = getSettings().getInteger(PERIOD);
    double target = getSettings().getDouble(TARGET) / 100;
    double[] returns = downside(series, index, period, target, Values.RET);
    if (returns == null) return;
    double sum = returns[0], downDev = returns[2];
    if (downDev == 0) return;
    series.setDouble(index, Values.RATIO, (sum / period - target) / downDev);
    series.setComplete(index);
  }

  /**
   * Keeps the return of the close at index (a fraction of the close before, 0 after a close of 0)
   * under retKey, then gives over the period ending at index {the sum of the returns, the sum of the
   * excesses of the returns over the target, the downside deviation (the root mean square shortfall
   * of the returns below the target)}; null at the first bar or while index is not past the period.
   */
  public static double[] downside(DataSeries series, int index, int period, double target, Object retKey)
  {
    if (index < 1) return null;
    double prevClose = series.getClose(index - 1);
    series.setDouble(index, retKey, prevClose == 0 ? 0 : series.getClose(index) / prevClose - 1);
    if (index <= period) return null;
    double down = 0, up = 0, sum = 0;
    for (int i = index - period + 1; i <= index; i++) {
      double r = series.getDouble(i, retKey, 0);
      sum += r;
      if (r < target) down += (target - r) * (target - r);
      else up += r - target;
    }
    return new double[] {sum, up, Math.sqrt(down / period)};
  }
}
