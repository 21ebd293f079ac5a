package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.Momentum;

/**
 * McGinley Dynamic: a moving average that adjusts its speed to the market,
 * MD = MD[1] + (price - MD[1])/(N*(price/MD[1])^4), so it catches up quickly when price falls away.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MCGINLEY",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MCGINLEY",
    name="NAME_MCGINLEY_DYNAMIC",
    desc="DESC_MCGINLEY",
    menu="LBL_MOVING_AVERAGE",
    overlay=true,
    studyOverlay=true)
public class McGinleyDynamic extends Study
{
  final static String INPUT = "input", PERIOD = "period";

  enum Values { MD }

  @Override
  public void initialize(Defaults defaults)
  {
    Momentum.declareInputValue(this, createSD(), createRD(), defaults, Values.MD, "LBL_MCGINLEY", Enums.BarInput.CLOSE, 14, 1);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    DataSeries series = ctx.getDataSeries();
    double price = series.getDouble(index, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), 0);
    Double prev = series.getDouble(index - 1, Values.MD);
    if (prev == null || prev == 0) {
      series.setDouble(index, Values.MD, price);
      return;
    }
    series.setDouble(index, Values.MD, prev + (price - prev) / (period * Math.pow(price / prev, 4)));
    if (index >= period) series.setComplete(index);
  }
}
