package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Moving Average of Oscillator: the MACD less its signal line (the MACD histogram).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_OSMA",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_OSMA",
    name="NAME_OSMA",
    desc="DESC_OSMA",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class OSMA extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", PERIOD2 = "period2", SIGNAL_PERIOD = "signalPeriod", LINE = "line", IND = "ind";

  enum Values { OSMA, MACD }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    addInputs(this, sd);

    var tab = sd.addTab(get("TAB_DISPLAY"));
    var grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_OSMA"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_OSMA"), defaults.getBarColor(), null, false, true, true));

    addQuickInputs(this, sd);
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, PERIOD, PERIOD2, SIGNAL_PERIOD);
    rd.exportValue(new ValueDescriptor(Values.OSMA, get("LBL_OSMA"), new String[] {INPUT, METHOD, PERIOD, PERIOD2, SIGNAL_PERIOD}));
    rd.declarePath(Values.OSMA, LINE);
    rd.declareIndicator(Values.OSMA, IND);
    rd.setRangeKeys(Values.OSMA);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  /**
   * Adds the general tab of the oscillators of the MACD family: the input (the close), the method
   * (EMA) and the fast (12), slow (26) and signal (9) period.
   */
  public static void addInputs(Study study, SettingsDescriptor sd)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, study.get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, study.get("METHOD"), Enums.MAMethod.EMA));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("FAST_PERIOD"), 12, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, study.get("SLOW_PERIOD"), 26, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, study.get("SIGNAL_PERIOD"), 9, 1, 9999, 1));
  }

  /** Adds the quick settings of the inputs of addInputs: the input, the method and a slider for each period. */
  public static void addQuickInputs(Study study, SettingsDescriptor sd)
  {
    sd.addQuickSettings(INPUT, METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("FAST_PERIOD"), 12, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, study.get("SLOW_PERIOD"), 26, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, study.get("SIGNAL_PERIOD"), 9, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2)) + getSettings().getInteger(SIGNAL_PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    Enums.MAMethod method = getSettings().getMAMethod(METHOD);
    double[] ms = MACD.macd(series, index, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), method, getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2),
        method, getSettings().getInteger(SIGNAL_PERIOD), Values.MACD);
    if (ms == null) return;
    series.setDouble(index, Values.OSMA, ms[0] - ms[1]);
    series.setComplete(index);
  }
}
