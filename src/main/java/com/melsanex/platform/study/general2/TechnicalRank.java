package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.OcHistogram;

/**
 * Technical Rank: the long term (30% each: percent above the 200 bar EMA, 125 bar rate of change),
 * medium term (15% each: percent above the 50 bar EMA, 20 bar rate of change) and short term (5%
 * each: 3 bar slope of the PPO histogram, 14 bar RSI) indicators weighted together.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SCTR",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SCTR",
    name="NAME_TECHNICAL_RANK",
    desc="DESC_SCTR",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class TechnicalRank extends Study
{
  enum Values { RANK, HIST, UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    OcHistogram.declareValue(this, createSD(), createRD(), Values.RANK, "LBL_SCTR", defaults.getLineColor(), false);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(201);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    if (index < 1) return;
    double close = series.getClose(index);
    double diff = close - series.getClose(index - 1);
    series.setDouble(index, Values.UP, diff > 0 ? diff : 0);
    series.setDouble(index, Values.DOWN, diff < 0 ? -diff : 0);
    Double e12 = index >= 26 ? series.ma(Enums.MAMethod.EMA, index, 12, Enums.BarInput.CLOSE) : null;
    Double e26 = index >= 26 ? series.ma(Enums.MAMethod.EMA, index, 26, Enums.BarInput.CLOSE) : null;
    if (e12 != null && e26 != null && e26 != 0) {
      series.setDouble(index, Values.HIST, (e12 - e26) / e26 * 100);
    }
    if (index < 200) return;
    Double e200 = series.ma(Enums.MAMethod.EMA, index, 200, Enums.BarInput.CLOSE);
    Double e50 = series.ma(Enums.MAMethod.EMA, index, 50, Enums.BarInput.CLOSE);
    Double ppoSignal = series.ma(Enums.MAMethod.EMA, index, 9, Values.HIST);
    Double ppoSignal3 = series.ma(Enums.MAMethod.EMA, index - 3, 9, Values.HIST);
    Double up = series.ma(Enums.MAMethod.SMMA, index, 14, Values.UP), down = series.ma(Enums.MAMethod.SMMA, index, 14, Values.DOWN);
    if (e200 == null || e50 == null || ppoSignal == null || ppoSignal3 == null || up == null || down == null) return;
    double roc125 = (close - series.getClose(index - 125)) / series.getClose(index - 125) * 100;
    double roc20 = (close - series.getClose(index - 20)) / series.getClose(index - 20) * 100;
    double hist = series.getDouble(index, Values.HIST, 0) - ppoSignal, hist3 = series.getDouble(index - 3, Values.HIST, 0) - ppoSignal3;
    // The slope of the histogram counts only between -1 and 1 (it is multiplied by 5 at most).
    double slope = Math.max(-1, Math.min(1, (hist - hist3) / 3));
    double rsi = down == 0 ? 100 : 100 - 100 / (1 + up / down);
    double rank = 0.3 * ((close - e200) / e200 * 100) + 0.3 * roc125 + 0.15 * ((close - e50) / e50 * 100) + 0.15 * roc20
        + 0.05 * (slope + 1) * 50 + 0.05 * rsi;
    series.setDouble(index, Values.RANK, rank);
    series.setComplete(index);
  }
}
