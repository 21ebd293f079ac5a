package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Momentum: the input less the input of the period before.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MOMENTUM",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MOMENTUM",
    name="NAME_MOMENTUM",
    desc="DESC_MOMENTUM",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class Momentum extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { MOMENTUM }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = declareInputValue(this, createSD(), createRD(), defaults, Values.MOMENTUM, "LBL_MOMENTUM", Enums.BarInput.CLOSE, 10, 1);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  /**
   * The settings of a study of the input over one period that plots one value: the input and the
   * period (the defaults and the least period given); the path and the indicator of the value,
   * labelled with the text of label; the value exported, labelled with the input and the period,
   * plotted and ranged.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareInputValue(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object value, String label,
      Enums.BarInput input, int period, int minPeriod)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, study.get("INPUT"), input));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD"), period, minPeriod, 9999, 1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD"), period, minPeriod, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(value, study.get(label), new String[] {INPUT, PERIOD}));
    rd.declarePath(value, LINE);
    rd.declareIndicator(value, IND);
    rd.setRangeKeys(value);
    return rd;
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
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    series.setDouble(index, Values.MOMENTUM, series.getDouble(index, input, 0) - series.getDouble(index - period, input, 0));
    series.setComplete(index);
  }
}
