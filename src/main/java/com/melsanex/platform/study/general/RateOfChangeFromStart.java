package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Rate of Change from Start: the change of the input since the first bar of the series, as a
 * percentage of the first value.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ROCFS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ROCFS",
    name="NAME_RATE_OF_CHANGE_FROM_START",
    desc="DESC_ROCFS",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class RateOfChangeFromStart extends Study
{
  final static String INPUT = "input", LINE = "line", IND = "ind";

  enum Values { ROC }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_ROCFS"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_ROCFS"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT);
    rd.exportValue(new ValueDescriptor(Values.ROC, get("LBL_ROCFS"), new String[] {INPUT}));
    rd.declarePath(Values.ROC, LINE);
    rd.declareIndicator(Values.ROC, IND);
    rd.setRangeKeys(Values.ROC);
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
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    double first = series.getDouble(0, input, 0);
    if (first == 0) return;
    series.setDouble(index, Values.ROC, (series.getDouble(index, input, 0) - first) / first * 100);
    series.setComplete(index);
  }
}
