package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.BearsPower;

import java.awt.Color;

/**
 * Elder Ray Bear Power: the low of the bar less the exponential average of the close.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ERBEAR",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ERBEAR",
    name="NAME_ELDER_RAY_BEAR",
    desc="DESC_ERBEAR",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class ElderRayBear extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { BEAR }

  @Override
  public void initialize(Defaults defaults)
  {
    declareRay(this, createSD(), createRD(), Values.BEAR, "LBL_ERBEAR", defaults.getRedLine());
  }

  /**
   * The settings of the Elder Ray bull and bear power: the period (13) of the EMA; the path (drawn
   * as bars) and the indicator of the power, labelled with the text of label, in the colour; the
   * power exported, labelled with the period, plotted and ranged about 0.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareRay(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Object power, String label, Color color)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD"), 13, 1, 9999, 1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), color, 1.0f, null, true, false, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), color, null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD"), 13, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(power, study.get(label), new String[] {PERIOD}));
    rd.declarePath(power, LINE);
    rd.declareIndicator(power, IND);
    rd.setRangeKeys(power);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    return rd;
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    Double power = BearsPower.bears(series, index, Enums.MAMethod.EMA, getSettings().getInteger(PERIOD), Enums.BarInput.CLOSE);
    if (power == null) return;
    series.setDouble(index, Values.BEAR, power);
    series.setComplete(index);
  }
}
