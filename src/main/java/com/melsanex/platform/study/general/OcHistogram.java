package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.awt.Color;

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
    var rd = declareValue(this, createSD(), createRD(), Values.OC, "LBL_OC_HIST", defaults.getBarColor(), true);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  /**
   * The settings of a study without inputs that plots one value: an empty inputs group, and the path
   * (drawn as bars when asBars, else as a continuous line) and the indicator of the value, labelled
   * with the text of the label key, in the colour; the value is exported, plotted and ranged.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareValue(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Object value, String label, Color color, boolean asBars)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), color, 1.0f, null, true, !asBars, asBars, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), color, null, false, true, true));

    sd.addQuickSettings(LINE);

    rd.exportValue(new ValueDescriptor(value, study.get(label), null));
    rd.declarePath(value, LINE);
    rd.declareIndicator(value, IND);
    rd.setRangeKeys(value);
    return rd;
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
