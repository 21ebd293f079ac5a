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

import java.awt.Color;

/**
 * Ergodic True Strength Index (Blau): 100*EMA(EMA(momentum))/EMA(EMA(|momentum|)) of the one bar
 * momentum of the input, with an exponential signal line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_TSI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_TSI",
    name="NAME_TRUE_STRENGTH_INDEX",
    desc="DESC_TSI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class ErgodicTrueStrengthIndex extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { TSI, SIGNAL, N1, N2, D1, D2 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("LONG_PERIOD"), 25, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SHORT_PERIOD"), 13, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 7, 1, 9999, 1));

    addSignalDisplay(this, sd, defaults, "LBL_TSI", defaults.getGreenLine());

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("LONG_PERIOD"), 25, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SHORT_PERIOD"), 13, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 7, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    declareSignalPair(this, rd, Values.TSI, Values.SIGNAL, "LBL_TSI", INPUT, PERIOD, PERIOD2, SIGNAL_PERIOD);
    rd.addHorizontalLine(new LineInfo(25.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-25.0, null, 1.0f, new float[] {3, 3}));
  }

  /**
   * Adds the display tab of a value with a signal line: the paths and the indicators of the value
   * (labelled with the text of label, in the colour) and of its signal (red).
   */
  public static void addSignalDisplay(Study study, SettingsDescriptor sd, Defaults defaults, String label, Color color)
  {
    var tab = sd.addTab(study.get("TAB_DISPLAY"));
    var grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), color, 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, study.get("SIGNAL"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), color, null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, study.get("SIGNAL"), defaults.getRedLine(), null, false, true, true));
  }

  /**
   * Labels the study with the settings and exports the value (labelled with the text of label) and
   * its signal, both labelled with the settings, declares their paths and indicators and ranges the
   * plot on them.
   */
  public static void declareSignalPair(Study study, RuntimeDescriptor rd, Object value, Object signal, String label, String... settings)
  {
    rd.setLabelSettings(settings);
    rd.exportValue(new ValueDescriptor(value, study.get(label), settings.clone()));
    rd.exportValue(new ValueDescriptor(signal, study.get("SIGNAL"), settings.clone()));
    rd.declarePath(value, LINE);
    rd.declarePath(signal, LINE2);
    rd.declareIndicator(value, IND);
    rd.declareIndicator(signal, IND2);
    rd.setRangeKeys(value, signal);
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
    DataSeries series = ctx.getDataSeries();
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    double mtm = series.getDouble(index, input, 0) - series.getDouble(index - 1, input, 0);
    double k1 = SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD)), k2 = SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD2));
    double[] nd = SmiErgodicIndicator.smoothedMomentum(series, index, mtm, k1, k2, Values.N1, Values.N2, Values.D1, Values.D2);
    tsi(series, index, nd[0], nd[1], SeriesCalc.emaAlpha(getSettings().getInteger(SIGNAL_PERIOD)), getSettings().getInteger(PERIOD) + getSettings().getInteger(PERIOD2), Values.TSI, Values.SIGNAL);
  }

  /**
   * Keeps the true strength index, 100 * num / den, under tsiKey and its signal line (the TSI smoothed
   * by signalAlpha) under signalKey; the bar is complete from the bar completeFrom on. Nothing while
   * den is 0.
   */
  static void tsi(DataSeries series, int index, double num, double den, double signalAlpha, int completeFrom, Object tsiKey, Object signalKey)
  {
    if (den == 0) return;
    double tsi = 100 * num / den;
    series.setDouble(index, tsiKey, tsi);
    SeriesCalc.smooth(series, index, signalKey, tsi, signalAlpha);
    if (index >= completeFrom) series.setComplete(index);
  }
}
