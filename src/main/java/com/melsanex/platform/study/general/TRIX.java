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
 * TRIX (Hutson): the one bar rate of change, in percent, of a triple exponential smoothing of the
 * input, with a signal line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_TRIX",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_TRIX",
    name="NAME_TRIX",
    desc="DESC_TRIX",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class TRIX extends Study
{
  final static String INPUT = "input", PERIOD = "period", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { TRIX, SIGNAL, E1, E2, E3 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 15, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 9, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_TRIX"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SIGNAL"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_TRIX"), defaults.getLineColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SIGNAL"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 15, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 9, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, SIGNAL_PERIOD);
    rd.exportValue(new ValueDescriptor(Values.TRIX, get("LBL_TRIX"), new String[] {INPUT, PERIOD, SIGNAL_PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.SIGNAL, get("SIGNAL"), new String[] {INPUT, PERIOD, SIGNAL_PERIOD}));
    rd.declarePath(Values.TRIX, LINE);
    rd.declarePath(Values.SIGNAL, LINE2);
    rd.declareIndicator(Values.TRIX, IND);
    rd.declareIndicator(Values.SIGNAL, IND2);
    rd.setRangeKeys(Values.TRIX, Values.SIGNAL);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)*3+getSettings().getInteger(SIGNAL_PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    DataSeries series = ctx.getDataSeries();
    Double trix = trix(series, index, series.getDouble(index, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), 0), period, Values.E1, Values.E2, Values.E3);
    if (trix == null) return;
    series.setDouble(index, Values.TRIX, trix);
    int signalPeriod = getSettings().getInteger(SIGNAL_PERIOD);
    if (index < period * 3 + signalPeriod) return;
    Double signal = series.ma(Enums.MAMethod.EMA, index, signalPeriod, Values.TRIX);
    if (signal == null) return;
    series.setDouble(index, Values.SIGNAL, signal);
    series.setComplete(index);
  }

  /**
   * The TRIX at index: the value smoothed three times by the exponential average of the period (the
   * steps kept under e1, e2 and e3), as the percent change of the third average from the bar before;
   * null before period*3 or while the third average of the bar before is unknown or 0.
   */
  public static Double trix(DataSeries series, int index, double value, int period, Object e1, Object e2, Object e3)
  {
    double k = SeriesCalc.emaAlpha(period);
    double s1 = SeriesCalc.smooth(series, index, e1, value, k);
    double s2 = SeriesCalc.smooth(series, index, e2, s1, k);
    double s3 = SeriesCalc.smooth(series, index, e3, s2, k);
    // The three averages are seeded on the first bar and need about three periods to settle.
    if (index < period * 3) return null;
    Double prev = series.getDouble(index - 1, e3);
    if (prev == null || prev == 0) return null;
    return (s3 - prev) / prev * 100;
  }
}
