package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Relative Momentum Index, alternative form: the RMI with the up and down changes over the momentum
 * period averaged by the chosen moving average method.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_RMI_ALT",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_RMI_ALT",
    name="NAME_RELATIVE_MOMENTUM_ALTERNATIVE",
    desc="DESC_RMI_ALT",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class RelativeMomentumAlternative extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", MOMENTUM = "momentum";

  enum Values { RMI, UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    RelativeMonentumIndex.declareRmi(this, createSD(), createRD(), defaults, Values.RMI, "LBL_RMI_ALT", true);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(MOMENTUM));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), mom = getSettings().getInteger(MOMENTUM);
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double[] moves = RelativeMonentumIndex.averageMoves(series, index, input, getSettings().getMAMethod(METHOD), period, mom, Values.UP, Values.DOWN);
    if (moves == null) return;
    double up = moves[0], down = moves[1];
    if (up + down == 0) return;
    series.setDouble(index, Values.RMI, 100 * up / (up + down));
    series.setComplete(index);
  }
}
