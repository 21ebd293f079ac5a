package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.ErgodicTrueStrengthIndex;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * DecisionPoint Price Momentum Oscillator: the one bar rate of change smoothed twice with Decision
 * Point's custom smoothing (factor 2/period), the first times ten, and a signal line averaging the
 * PMO.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PMO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PMO",
    name="NAME_PRICE_MOMENTUM_OSCILLATOR",
    desc="DESC_PMO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class DecisionPointPMO extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2";

  enum Values { PMO, SIGNAL, S1 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("SMOOTHING1"), 35, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SMOOTHING2"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 10, 1, 9999, 1));

    ErgodicTrueStrengthIndex.addSignalDisplay(this, sd, defaults, "LBL_PMO", defaults.getLineColor());

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("SMOOTHING1"), 35, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SMOOTHING2"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    ErgodicTrueStrengthIndex.declareSignalPair(this, rd, Values.PMO, Values.SIGNAL, "LBL_PMO", INPUT, PERIOD, PERIOD2, SIGNAL_PERIOD);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double prev = series.getDouble(index - 1, input, 0);
    if (prev == 0) return;
    double roc = (series.getDouble(index, input, 0) / prev * 100) - 100;
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    double s1 = SeriesCalc.smooth(series, index, Values.S1, roc * 10, 2.0 / period);
    double pmo = SeriesCalc.smooth(series, index, Values.PMO, s1, 2.0 / period2);
    double signal = SeriesCalc.smooth(series, index, Values.SIGNAL, pmo, SeriesCalc.emaAlpha(getSettings().getInteger(SIGNAL_PERIOD)));
    if (index < period + period2) return;
    series.setComplete(index);
  }
}
