package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * SMI Ergodic Oscillator (Blau): the SMI Ergodic Indicator less its signal line, as a histogram.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SMI_ERGODIC_OSC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SMI_ERGODIC_OSC",
    name="NAME_SMI_ERGODIC_OSCILLATOR",
    desc="DESC_SMI_ERGODIC_OSC",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class SmiErgodicOscillator extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", SIGNAL_PERIOD = "signalPeriod", LINE = "line", IND = "ind";

  enum Values { OSC, SMI, SIGNAL, N1, N2, D1, D2 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("SHORT_PERIOD"), 5, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("LONG_PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 5, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_SMI_ERGODIC_OSC"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_SMI_ERGODIC_OSC"), defaults.getBarColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("SHORT_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("LONG_PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2, SIGNAL_PERIOD);
    rd.exportValue(new ValueDescriptor(Values.OSC, get("LBL_SMI_ERGODIC_OSC"), new String[] {PERIOD, PERIOD2, SIGNAL_PERIOD}));
    rd.declarePath(Values.OSC, LINE);
    rd.declareIndicator(Values.OSC, IND);
    rd.setRangeKeys(Values.OSC);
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
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double mtm = series.getClose(index) - series.getClose(index - 1);
    double k1 = SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD2)), k2 = SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD));
    double[] nd = SmiErgodicIndicator.smoothedMomentum(series, index, mtm, k1, k2, Values.N1, Values.N2, Values.D1, Values.D2);
    double num = nd[0], den = nd[1];
    if (den == 0) return;
    double smi = num / den;
    series.setDouble(index, Values.SMI, smi);
    double signal = SeriesCalc.smooth(series, index, Values.SIGNAL, smi, SeriesCalc.emaAlpha(getSettings().getInteger(SIGNAL_PERIOD)));
    series.setDouble(index, Values.OSC, smi - signal);
    if (index >= getSettings().getInteger(PERIOD2)) series.setComplete(index);
  }
}
