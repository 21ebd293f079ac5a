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
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Moving Average Convergence/Divergence (Appel): the fast average less the slow average of the
 * input, a signal line that averages the MACD, and the histogram of their difference.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MACD",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MACD",
    name="NAME_MACD",
    desc="DESC_MACD",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class MACD extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", PERIOD2 = "period2", SIGNAL_METHOD = "signalMethod", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2", LINE3 = "line3", IND = "ind", IND2 = "ind2", IND3 = "ind3";

  enum Values { MACD, SIGNAL, HIST }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.EMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("FAST_PERIOD"), 12, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SLOW_PERIOD"), 26, 1, 9999, 1));
    grp.addRow(new MAMethodDescriptor(SIGNAL_METHOD, get("SIGNAL_METHOD"), Enums.MAMethod.EMA));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 9, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_MACD"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SIGNAL"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, get("HISTOGRAM"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_MACD"), defaults.getLineColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SIGNAL"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, get("HISTOGRAM"), defaults.getBarColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, METHOD, SIGNAL_METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("FAST_PERIOD"), 12, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SLOW_PERIOD"), 26, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 9, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, PERIOD, PERIOD2, SIGNAL_METHOD, SIGNAL_PERIOD);
    rd.exportValue(new ValueDescriptor(Values.MACD, get("LBL_MACD"), new String[] {INPUT, METHOD, PERIOD, PERIOD2, SIGNAL_METHOD, SIGNAL_PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.SIGNAL, get("SIGNAL"), new String[] {INPUT, METHOD, PERIOD, PERIOD2, SIGNAL_METHOD, SIGNAL_PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.HIST, get("HISTOGRAM"), new String[] {INPUT, METHOD, PERIOD, PERIOD2, SIGNAL_METHOD, SIGNAL_PERIOD}));
    rd.declarePath(Values.MACD, LINE);
    rd.declarePath(Values.SIGNAL, LINE2);
    rd.declarePath(Values.HIST, LINE3);
    rd.declareIndicator(Values.MACD, IND);
    rd.declareIndicator(Values.SIGNAL, IND2);
    rd.declareIndicator(Values.HIST, IND3);
    rd.setRangeKeys(Values.MACD, Values.SIGNAL, Values.HIST);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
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
    double[] ms = macd(series, index, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), getSettings().getMAMethod(METHOD), getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2),
        getSettings().getMAMethod(SIGNAL_METHOD), getSettings().getInteger(SIGNAL_PERIOD), Values.MACD);
    if (ms == null) return;
    series.setDouble(index, Values.SIGNAL, ms[1]);
    series.setDouble(index, Values.HIST, ms[0] - ms[1]);
    series.setComplete(index);
  }

  /**
   * The MACD at index (the fast less the slow average of the input by the method), kept under
   * macdKey, and its signal line (the average of the MACD by signalMethod over signalPeriod):
   * {macd, signal}; null before both are known.
   */
  public static double[] macd(DataSeries series, int index, Object input, Enums.MAMethod method, int period, int period2, Enums.MAMethod signalMethod, int signalPeriod, Object macdKey)
  {
    Double macd = AbsolutePriceOscillator.oscillator(series, index, input, method, period, period2);
    if (macd == null) return null;
    series.setDouble(index, macdKey, macd);
    if (index < Math.max(period, period2) + signalPeriod) return null;
    Double signal = series.ma(signalMethod, index, signalPeriod, macdKey);
    if (signal == null) return null;
    return new double[] {macd, signal};
  }
}
