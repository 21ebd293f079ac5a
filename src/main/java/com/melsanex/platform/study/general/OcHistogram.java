package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Open/Close Histogram: the close less the open of each bar, green for up bars and red for down bars.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_OC_HIST",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_OC_HIST",
    name="NAME_OPEN_CLOSE_HISTOGRAM",
    desc="DESC_OC_HIST",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class OcHistogram extends Study
{
  final static String LINE = "line", IND = "ind";

  enum Values { OC }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_OC_HIST"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_OC_HIST"), defaults.getBarColor(), null, false, true, true));

    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.OC, get("LBL_OC_HIST"), null));
    rd.declarePath(Values.OC, LINE);
    rd.declareIndicator(Values.OC, IND);
    rd.setRangeKeys(Values.OC);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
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
    double oc = series.getClose(index) - series.getOpen(index);
    series.setDouble(index, Values.OC, oc);
    series.setBarColor(index, Values.OC, oc >= 0 ? ctx.getDefaults().getGreen() : ctx.getDefaults().getRed());
    series.setComplete(index);
  }
}
