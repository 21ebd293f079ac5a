package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Bar Time Histogram: how many seconds each bar took, from its start to its end (or to the current
 * time for the latest bar); useful with tick, volume and range bars.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_BAR_TIME",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_BAR_TIME",
    name="NAME_BAR_TIME_HISTOGRAM",
    desc="DESC_BAR_TIME",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class BarTimeHistogram extends Study
{
  final static String LINE = "line", IND = "ind";

  enum Values { SECONDS }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_BAR_TIME"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_BAR_TIME"), defaults.getBarColor(), null, false, true, true));

    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.SECONDS, get("LBL_BAR_TIME"), null));
    rd.declarePath(Values.SECONDS, LINE);
    rd.declareIndicator(Values.SECONDS, IND);
    rd.setRangeKeys(Values.SECONDS);
    rd.setMaxBottomValue(0);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    long end = series.isBarComplete(index) ? series.getEndTime(index) : Math.min(series.getEndTime(index), ctx.getCurrentTime());
    series.setDouble(index, Values.SECONDS, Math.max(0, end - series.getStartTime(index)) / 1000.0);
    if (series.isBarComplete(index)) series.setComplete(index);
  }
}
