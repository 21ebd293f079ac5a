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
 * Fast/Slow Kurtosis: the kurtosis, the change of the momentum from the bar before ((C - C[n]) -
 * (C[1] - C[n+1])), smoothed into the fast kurtosis (exponential average) and the fast/slow kurtosis
 * (simple average of the fast one).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_KURTOSIS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_KURTOSIS",
    name="NAME_FAST_SLOW_KURTOSIS",
    desc="DESC_KURTOSIS",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class FastSlowKurtosis extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { FK, FSK, K }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("MOMENTUM_PERIOD"), 1, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("FAST_PERIOD"), 3, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD3, get("SLOW_PERIOD"), 3, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("FAST_KURTOSIS"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("FAST_SLOW_KURTOSIS"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("FAST_KURTOSIS"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("FAST_SLOW_KURTOSIS"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("MOMENTUM_PERIOD"), 1, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("FAST_PERIOD"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD3, get("SLOW_PERIOD"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, PERIOD2, PERIOD3);
    rd.exportValue(new ValueDescriptor(Values.FK, get("FAST_KURTOSIS"), new String[] {INPUT, PERIOD, PERIOD2, PERIOD3}));
    rd.exportValue(new ValueDescriptor(Values.FSK, get("FAST_SLOW_KURTOSIS"), new String[] {INPUT, PERIOD, PERIOD2, PERIOD3}));
    rd.declarePath(Values.FK, LINE);
    rd.declarePath(Values.FSK, LINE2);
    rd.declareIndicator(Values.FK, IND);
    rd.declareIndicator(Values.FSK, IND2);
    rd.setRangeKeys(Values.FK, Values.FSK);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD3)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index <= period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double mom = series.getDouble(index, input, 0) - series.getDouble(index - period, input, 0);
    double prevMom = series.getDouble(index - 1, input, 0) - series.getDouble(index - 1 - period, input, 0);
    series.setDouble(index, Values.K, mom - prevMom);
    double fk = SeriesCalc.smooth(series, index, Values.FK, mom - prevMom, SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD2)));
    int period3 = getSettings().getInteger(PERIOD3);
    if (index <= period + period3) return;
    Double fsk = series.ma(Enums.MAMethod.SMA, index, period3, Values.FK);
    if (fsk != null) series.setDouble(index, Values.FSK, fsk);
    series.setComplete(index);
  }
}
