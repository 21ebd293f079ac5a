package com.melsanex.platform.study.general;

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

/**
 * Ergodic True Strength Index, triple smoothed (Blau): the momentum and its absolute value smoothed
 * by three exponential averages (r, s, u) before the ratio is taken, with a signal line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_TSI3",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_TSI3",
    name="NAME_TRUE_STRENGTH_INDEX_TRIPLE",
    desc="DESC_TSI3",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class ErgodicTsiTwo extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2";

  enum Values { TSI, SIGNAL, N1, N2, N3, D1, D2, D3 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("R_PERIOD"), 40, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("S_PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD3, get("U_PERIOD"), 5, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 5, 1, 9999, 1));

    ErgodicTrueStrengthIndex.addSignalDisplay(this, sd, defaults, "LBL_TSI3", defaults.getGreenLine());

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("R_PERIOD"), 40, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("S_PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD3, get("U_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    ErgodicTrueStrengthIndex.declareSignalPair(this, rd, Values.TSI, Values.SIGNAL, "LBL_TSI3", INPUT, PERIOD, PERIOD2, PERIOD3, SIGNAL_PERIOD);
    rd.addHorizontalLine(new LineInfo(25.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-25.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2)+getSettings().getInteger(PERIOD3));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    double mtm = series.getDouble(index, input, 0) - series.getDouble(index - 1, input, 0);
    double k1 = SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD)), k2 = SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD2));
    double k3 = SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD3));
    double[] nd = SmiErgodicIndicator.smoothedMomentum(series, index, mtm, k1, k2, k3, Values.N1, Values.N2, Values.N3, Values.D1, Values.D2, Values.D3);
    ErgodicTrueStrengthIndex.tsi(series, index, nd[0], nd[1], SeriesCalc.emaAlpha(getSettings().getInteger(SIGNAL_PERIOD)), getSettings().getInteger(PERIOD) + getSettings().getInteger(PERIOD2), Values.TSI, Values.SIGNAL);
  }
}
