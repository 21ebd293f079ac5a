package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.ErgodicTrueStrengthIndex;
import com.melsanex.platform.study.general.MACD;

/**
 * Ergodic MACD (Blau): the difference of a fast (5) and a slow (32) exponential average of the close,
 * with an exponential signal line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ERGODIC_MACD",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ERGODIC_MACD",
    name="NAME_ERGODIC_MACD",
    desc="DESC_ERGODIC_MACD",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class ErgodicMacD extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2";

  enum Values { MACD, SIGNAL }

  @Override
  public void initialize(Defaults defaults)
  {
    declareWithSignal(this, createSD(), createRD(), defaults, Values.MACD, "LBL_ERGODIC_MACD", Values.SIGNAL, "FAST_PERIOD", 5, "SLOW_PERIOD", 32, 5);
  }

  /**
   * The settings of an oscillator of two periods with a signal line: the fast period (labelled with
   * the text of periodLabel), the slow period (period2Label) and the signal period; the paths and the
   * indicators of the value (labelled with the text of label) and of its signal (red); both exported,
   * labelled with the three periods, plotted and ranged about 0.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareWithSignal(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object value, String label, Object signal,
      String periodLabel, int period, String period2Label, int period2, int signalPeriod)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get(periodLabel), period, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, study.get(period2Label), period2, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, study.get("SIGNAL_PERIOD"), signalPeriod, 1, 9999, 1));

    ErgodicTrueStrengthIndex.addSignalDisplay(study, sd, defaults, label, defaults.getLineColor());

    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get(periodLabel), period, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, study.get(period2Label), period2, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, study.get("SIGNAL_PERIOD"), signalPeriod, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    ErgodicTrueStrengthIndex.declareSignalPair(study, rd, value, signal, label, PERIOD, PERIOD2, SIGNAL_PERIOD);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    return rd;
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2))+getSettings().getInteger(SIGNAL_PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    double[] ms = MACD.macd(series, index, Enums.BarInput.CLOSE, Enums.MAMethod.EMA, getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2), Enums.MAMethod.EMA, getSettings().getInteger(SIGNAL_PERIOD), Values.MACD);
    if (ms == null) return;
    series.setDouble(index, Values.SIGNAL, ms[1]);
    series.setComplete(index);
  }
}
