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
 * Ergodic Mean Deviation Index (Blau): the deviation of the input from its exponential average (q),
 * smoothed by three exponential averages (r, s, u), with an exponential signal line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_EMDI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_EMDI",
    name="NAME_ERGODIC_MEAN_DEVIATION",
    desc="DESC_EMDI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class ErgodicMeanDevInd extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3", PERIOD4 = "period4", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { MDI, SIGNAL, EMA, S1, S2 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("Q_PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("R_PERIOD"), 5, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD3, get("S_PERIOD"), 3, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD4, get("U_PERIOD"), 1, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 5, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_EMDI"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SIGNAL"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_EMDI"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SIGNAL"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("Q_PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("R_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD3, get("S_PERIOD"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD4, get("U_PERIOD"), 1, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, PERIOD2, PERIOD3, PERIOD4, SIGNAL_PERIOD);
    rd.exportValue(new ValueDescriptor(Values.MDI, get("LBL_EMDI"), new String[] {INPUT, PERIOD, PERIOD2, PERIOD3, PERIOD4, SIGNAL_PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.SIGNAL, get("SIGNAL"), new String[] {INPUT, PERIOD, PERIOD2, PERIOD3, PERIOD4, SIGNAL_PERIOD}));
    rd.declarePath(Values.MDI, LINE);
    rd.declarePath(Values.SIGNAL, LINE2);
    rd.declareIndicator(Values.MDI, IND);
    rd.declareIndicator(Values.SIGNAL, IND2);
    rd.setRangeKeys(Values.MDI, Values.SIGNAL);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    double price = series.getDouble(index, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), 0);
    double ema = SeriesCalc.smooth(series, index, Values.EMA, price, SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD)));
    double s1 = SeriesCalc.smooth(series, index, Values.S1, price - ema, SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD2)));
    double s2 = SeriesCalc.smooth(series, index, Values.S2, s1, SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD3)));
    double mdi = SeriesCalc.smooth(series, index, Values.MDI, s2, SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD4)));
    SeriesCalc.smooth(series, index, Values.SIGNAL, mdi, SeriesCalc.emaAlpha(getSettings().getInteger(SIGNAL_PERIOD)));
    if (index >= getSettings().getInteger(PERIOD)) series.setComplete(index);
  }
}
