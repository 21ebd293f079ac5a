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
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * McClellan Summation Index: the running total of the McClellan Oscillator (the 19 less the 39 bar
 * exponential average of the net advances, the input).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MCCLELLAN_SUM",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MCCLELLAN_SUM",
    name="NAME_MCCLELLAN_SUMMATION",
    desc="DESC_MCCLELLAN_SUM",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class MCSumIndex extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", LINE = "line", IND = "ind";

  enum Values { SUM, FAST, SLOW }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("FAST_PERIOD"), 19, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SLOW_PERIOD"), 39, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_MCCLELLAN_SUM"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_MCCLELLAN_SUM"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("FAST_PERIOD"), 19, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SLOW_PERIOD"), 39, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.SUM, get("LBL_MCCLELLAN_SUM"), new String[] {INPUT, PERIOD, PERIOD2}));
    rd.declarePath(Values.SUM, LINE);
    rd.declareIndicator(Values.SUM, IND);
    rd.setRangeKeys(Values.SUM);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD2));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    double net = series.getDouble(index, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), 0);
    double fast = SeriesCalc.smooth(series, index, Values.FAST, net, SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD)));
    double slow = SeriesCalc.smooth(series, index, Values.SLOW, net, SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD2)));
    if (index < getSettings().getInteger(PERIOD2)) return;
    series.setDouble(index, Values.SUM, series.getDouble(index - 1, Values.SUM, 0) + fast - slow);
    series.setComplete(index);
  }
}
