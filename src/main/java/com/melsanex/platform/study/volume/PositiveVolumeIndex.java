package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Positive Volume Index: starts at 1000 and changes by the percentage change of the close only on
 * bars whose volume rose from the bar before, with a moving average as signal.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PVI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PVI",
    name="NAME_POSITIVE_VOLUME_INDEX",
    desc="DESC_PVI",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class PositiveVolumeIndex extends Study
{
  enum Values { VI, MA }

  @Override
  public void initialize(Defaults defaults)
  {
    NegativeVolumeIndex.describe(this, createSD(), createRD(), defaults, "LBL_PVI", Values.VI, Values.MA);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    NegativeVolumeIndex.calculateIndex(this, index, ctx, true, Values.VI, Values.MA);
  }
}
