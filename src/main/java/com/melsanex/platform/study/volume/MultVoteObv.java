package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Multiple Vote On Balance Volume: each bar votes with its high, low and close (+1 for a rise, -1 for
 * a fall against the previous bar), and the running total adds the volume times a third of the
 * votes.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MVOBV",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MVOBV",
    name="NAME_MULTIPLE_VOTE_OBV",
    desc="DESC_MVOBV",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class MultVoteObv extends Study
{
  enum Values { OBV }

  @Override
  public void initialize(Defaults defaults)
  {
    OnBalanceVolume.describe(this, createSD(), createRD(), defaults, "LBL_MVOBV", Values.OBV);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    OnBalanceVolume.total(series, index, Values.OBV, i -> {
      double votes = Math.signum(series.getHigh(i) - series.getHigh(i - 1)) + Math.signum(series.getLow(i) - series.getLow(i - 1))
          + Math.signum(series.getClose(i) - series.getClose(i - 1));
      return votes / 3 * series.getVolume(i);
    });
  }
}
