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
 * 3-10 Oscillator (Raschke): the 3 bar simple average of the median price less its 10 bar average,
 * with a 16 bar simple average as signal line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_3_10",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_3_10",
    name="NAME_3_10_OSCILLATOR",
    desc="DESC_3_10",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class DThreeTenOsc extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { OSC, SIGNAL }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new IntegerDescriptor(PERIOD, get("FAST_PERIOD"), 3, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SLOW_PERIOD"), 10, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 16, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_3_10"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SIGNAL"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_3_10"), defaults.getLineColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SIGNAL"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("FAST_PERIOD"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SLOW_PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 16, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, PERIOD2, SIGNAL_PERIOD);
    rd.exportValue(new ValueDescriptor(Values.OSC, get("LBL_3_10"), new String[] {INPUT, PERIOD, PERIOD2, SIGNAL_PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.SIGNAL, get("SIGNAL"), new String[] {INPUT, PERIOD, PERIOD2, SIGNAL_PERIOD}));
    rd.declarePath(Values.OSC, LINE);
    rd.declarePath(Values.SIGNAL, LINE2);
    rd.declareIndicator(Values.OSC, IND);
    rd.declareIndicator(Values.SIGNAL, IND2);
    rd.setRangeKeys(Values.OSC, Values.SIGNAL);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2))+getSettings().getInteger(SIGNAL_PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < Math.max(period, period2)) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    DataSeries series = ctx.getDataSeries();
    Double fast = series.ma(Enums.MAMethod.SMA, index, period, input), slow = series.ma(Enums.MAMethod.SMA, index, period2, input);
    if (fast == null || slow == null) return;
    series.setDouble(index, Values.OSC, fast - slow);
    int signalPeriod = getSettings().getInteger(SIGNAL_PERIOD);
    if (index < Math.max(period, period2) + signalPeriod) return;
    Double signal = series.ma(Enums.MAMethod.SMA, index, signalPeriod, Values.OSC);
    if (signal != null) series.setDouble(index, Values.SIGNAL, signal);
    series.setComplete(index);
  }
}
