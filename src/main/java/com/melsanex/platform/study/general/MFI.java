package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general2.UlcerIndex;

/**
 * Money Flow Index: an RSI of the money flow (typical price times volume): 100 - 100/(1 + positive
 * flow / negative flow) over the period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MFI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MFI",
    name="NAME_MONEY_FLOW_INDEX",
    desc="DESC_MFI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class MFI extends Study
{
  final static String PERIOD = "period";

  enum Values { MFI }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.MFI, "LBL_MFI", 14, 1);
    rd.addHorizontalLine(new LineInfo(80.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(20.0, null, 1.0f, new float[] {3, 3}));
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
    double pos = 0, neg = 0;
    for (int i = index - period + 1; i <= index; i++) {
      double tp = series.getDouble(i, Enums.BarInput.TP, 0), prevTp = series.getDouble(i - 1, Enums.BarInput.TP, 0);
      double flow = tp * series.getVolume(i);
      if (tp > prevTp) pos += flow;
      else if (tp < prevTp) neg += flow;
    }
    series.setDouble(index, Values.MFI, neg == 0 ? 100 : 100 - 100 / (1 + pos / neg));
    series.setComplete(index);
  }
}
