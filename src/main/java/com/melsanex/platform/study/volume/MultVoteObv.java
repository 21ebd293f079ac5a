package com.melsanex.platform.study.volume;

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
  final static String LINE = "line", IND = "ind";

  enum Values { OBV }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_MVOBV"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_MVOBV"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.OBV, get("LBL_MVOBV"), null));
    rd.declarePath(Values.OBV, LINE);
    rd.declareIndicator(Values.OBV, IND);
    rd.setRangeKeys(Values.OBV);
    rd.getDefaultPlot().setFormatMK(true);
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
    if (index == 0) {
      series.setDouble(index, Values.OBV, 0.0);
      series.setComplete(index);
      return;
    }
    double votes = Math.signum(series.getHigh(index) - series.getHigh(index - 1)) + Math.signum(series.getLow(index) - series.getLow(index - 1))
        + Math.signum(series.getClose(index) - series.getClose(index - 1));
    series.setDouble(index, Values.OBV, series.getDouble(index - 1, Values.OBV, 0) + votes / 3 * series.getVolume(index));
    series.setComplete(index);
  }
}
