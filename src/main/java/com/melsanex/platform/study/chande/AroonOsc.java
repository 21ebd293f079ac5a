package com.melsanex.platform.study.chande;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general2.UlcerIndex;

/**
 * Aroon Oscillator (Chande): Aroon Up less Aroon Down.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_AROON_OSC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_AROON_OSC",
    name="NAME_AROON_OSCILLATOR",
    desc="DESC_AROON_OSC",
    menu="LBL_CHANDE_INDICATORS",
    studyOverlay=true)
public class AroonOsc extends Study
{
  final static String PERIOD = "period";

  enum Values { OSC }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.OSC, "LBL_AROON_OSC", 25, 1);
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
    DataSeries series = ctx.getDataSeries();
    int[] since = Aroon.barsSince(series, index, period);
    if (since == null) return;
    int sinceHigh = since[0], sinceLow = since[1];
    series.setDouble(index, Values.OSC, 100.0 * (sinceLow - sinceHigh) / period);
    series.setComplete(index);
  }
}
