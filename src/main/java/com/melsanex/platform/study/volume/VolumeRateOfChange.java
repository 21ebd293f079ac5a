package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general2.UlcerIndex;

/**
 * Volume Rate of Change: the change of the volume over the period as a percentage of the volume at
 * its start.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_VROC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_VROC",
    name="NAME_VOLUME_RATE_OF_CHANGE",
    desc="DESC_VROC",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class VolumeRateOfChange extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { VROC }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.VROC, "LBL_VROC", 14, 1);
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
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    double prev = series.getVolume(index - period);
    if (prev == 0) return;
    series.setDouble(index, Values.VROC, (series.getVolume(index) - prev) / prev * 100);
    series.setComplete(index);
  }
}
