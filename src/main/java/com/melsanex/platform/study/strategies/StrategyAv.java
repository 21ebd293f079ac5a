package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Triple Moving Average Strategy: buys when the fast, medium and slow averages line up upward (fast
 * above medium above slow) and sells when they line up downward.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_TRIPLE_MA_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_TMAS",
    name="NAME_TRIPLE_MA_STRATEGY",
    desc="DESC_TMAS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    overlay=true,
    studyOverlay=true)
public class StrategyAv extends SignalStrategy
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3", LINE = "line", LINE2 = "line2", LINE3 = "line3", IND = "ind", IND2 = "ind2", IND3 = "ind3";

  enum Values { FAST, MEDIUM, SLOW, STATE }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("FAST_PERIOD"), 5, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("MEDIUM_PERIOD"), 10, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD3, get("SLOW_PERIOD"), 20, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("FAST_MA"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("MEDIUM_MA"), defaults.getYellowLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, get("SLOW_MA"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("FAST_MA"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("MEDIUM_MA"), defaults.getYellowLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, get("SLOW_MA"), defaults.getRedLine(), null, false, true, true));
    addMarkers(tab, defaults);

    sd.addQuickSettings(INPUT, METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("FAST_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("MEDIUM_PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD3, get("SLOW_PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, PERIOD, PERIOD2, PERIOD3);
    rd.exportValue(new ValueDescriptor(Values.FAST, get("FAST_MA"), new String[] {INPUT, METHOD, PERIOD, PERIOD2, PERIOD3}));
    rd.exportValue(new ValueDescriptor(Values.MEDIUM, get("MEDIUM_MA"), new String[] {INPUT, METHOD, PERIOD, PERIOD2, PERIOD3}));
    rd.exportValue(new ValueDescriptor(Values.SLOW, get("SLOW_MA"), new String[] {INPUT, METHOD, PERIOD, PERIOD2, PERIOD3}));
    declareSignals(rd);
    rd.declarePath(Values.FAST, LINE);
    rd.declarePath(Values.MEDIUM, LINE2);
    rd.declarePath(Values.SLOW, LINE3);
    rd.declareIndicator(Values.FAST, IND);
    rd.declareIndicator(Values.MEDIUM, IND2);
    rd.declareIndicator(Values.SLOW, IND3);
    rd.setRangeKeys(Values.FAST, Values.MEDIUM, Values.SLOW);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), Math.max(getSettings().getInteger(PERIOD2), getSettings().getInteger(PERIOD3)))+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int p1 = getSettings().getInteger(PERIOD), p2 = getSettings().getInteger(PERIOD2), p3 = getSettings().getInteger(PERIOD3);
    if (index < Math.max(p1, Math.max(p2, p3))) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    Enums.MAMethod method = getSettings().getMAMethod(METHOD);
    DataSeries series = ctx.getDataSeries();
    Double fast = series.ma(method, index, p1, input), medium = series.ma(method, index, p2, input), slow = series.ma(method, index, p3, input);
    if (fast == null || medium == null || slow == null) return;
    series.setDouble(index, Values.FAST, fast);
    series.setDouble(index, Values.MEDIUM, medium);
    series.setDouble(index, Values.SLOW, slow);
    double state = fast > medium && medium > slow ? 1 : fast < medium && medium < slow ? -1 : 0;
    series.setDouble(index, Values.STATE, state);
    Double prev = series.getDouble(index - 1, Values.STATE);
    signal(ctx, index, prev != null && state > 0 && prev <= 0, prev != null && state < 0 && prev >= 0, series.getClose(index));
    series.setComplete(index);
  }
}
